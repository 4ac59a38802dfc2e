/*
 * Sits between a games LiveData and a CallbackDispatcher built from the fragment. Every delivered
 * list first hides the progress bar, then goes on unchanged. The public constructors only choose
 * which fragment the dispatcher wraps.
 */
package callbacks

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.dispatch.CallbackDispatcher
import com.galtenia.bettingtips.views.NormalFragment
import com.galtenia.bettingtips.views.PremiumFragment
import model.Game

/** Shows each list of games on its fragment, and hides the first load's progress bar. */
class StatusObserver private constructor(
    private val progressBar: ProgressBar,
    private val fragmentObserver: Observer<List<Game>>,
) : Observer<List<Game>> {

    constructor(fragment: NormalFragment, progressBar: ProgressBar) : this(progressBar, CallbackDispatcher(fragment))
    constructor(fragment: PremiumFragment, progressBar: ProgressBar) : this(progressBar, CallbackDispatcher(fragment))

    override fun onChanged(games: List<Game>) {
        // Hidden before forwarding, so an empty list also stops the spinner.
        progressBar.visibility = View.GONE
        fragmentObserver.onChanged(games)
    }
}
