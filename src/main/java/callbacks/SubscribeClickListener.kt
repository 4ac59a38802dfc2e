/*
 * Each click navigates through the premium fragment's NavController to navigation_plans; the
 * listener holds nothing but that fragment.
 */
package callbacks

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.galtenia.bettingtips.R
import com.galtenia.bettingtips.views.PremiumFragment

/** Opens the plans screen. */
class SubscribeClickListener(private val premiumFragment: PremiumFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NavHostFragment.findNavController(premiumFragment).navigate(R.id.navigation_plans)
    }
}
