/*
 * Each instance starts exactly one Firestore read, when it is constructed, and hands the finished
 * task to CallbackDispatcher. games holds no value until then, so observers get nothing before the
 * answer arrives.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch.CallbackDispatcher
import com.google.firebase.firestore.FirebaseFirestore
import model.Game

/** The premium tips, read from the Firestore collection "premium". */
class PremiumViewModel : ViewModel() {
    var games: MutableLiveData<List<Game>>? = MutableLiveData()

    init {
        FirebaseFirestore.getInstance().collection("premium").get()
            .addOnCompleteListener(CallbackDispatcher(this))
    }
}
