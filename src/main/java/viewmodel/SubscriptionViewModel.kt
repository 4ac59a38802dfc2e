/*
 * Construction triggers the only Firestore read this view model makes. The completed task goes to
 * CallbackDispatcher, and games stays without a value until it answers.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch.CallbackDispatcher
import com.google.firebase.firestore.FirebaseFirestore
import model.Game

/** The free tips, read from the Firestore collection "games". */
class SubscriptionViewModel : ViewModel() {
    var games: MutableLiveData<List<Game>>? = MutableLiveData()

    init {
        FirebaseFirestore.getInstance().collection("games").get()
            .addOnCompleteListener(CallbackDispatcher(this))
    }
}
