/*
 * Decides what the premium screen shows once the purchase history answers. It uses the purchases
 * captured at construction. A subscriber gets a fragment-scoped PremiumViewModel whose games feed
 * the fragment's statusObserver. Everyone else sees the subscribe button, and the spinner is
 * hidden at once.
 */
package callbacks

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import billing.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.galtenia.bettingtips.views.PremiumFragment
import viewmodel.PremiumViewModel

/**
 * Once the purchase history has answered, gives a subscriber (a purchased subscription among the
 * user's purchases) the premium games, and anyone else the subscribe button.
 */
class PurchaseResultsCallback(
    private val purchasesResult: Purchase.PurchasesResult?,
    private val premiumFragment: PremiumFragment,
    private val progressBar: ProgressBar,
) : PurchaseHistoryResponseListener {

    override fun onPurchaseHistoryResponse(billingResult: BillingResult, history: List<Purchase>?) {
        // A null result or null list means not subscribed; a purchase with no "purchaseState"
        // counts as state 1.
        val subscribed = purchasesResult?.a?.any { it.c.optInt("purchaseState", 1) == 1 } == true
        with(premiumFragment) {
            // The answer can come after the fragment is detached or its view is gone, and
            // viewLifecycleOwner would then throw, so nothing is changed.
            if (!isAdded || view == null) return
            if (subscribed) {
                subscribeBtn.visibility = View.GONE
                viewModel = ViewModelProvider(this).get(PremiumViewModel::class.java)
                viewModel?.games?.observe(viewLifecycleOwner, statusObserver)
            } else {
                subscribeBtn.visibility = View.VISIBLE
                // On this branch no games are loaded, so nothing else would hide the spinner.
                progressBar.visibility = View.GONE
            }
        }
    }
}
