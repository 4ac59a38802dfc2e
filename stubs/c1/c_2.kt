// Stand-in for the Google Play Billing library: the SKU details listener, which completes the
// caller's deferred result.
package c1

import billing.BillingResult
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CompletableDeferred

class c_2(private val result: CompletableDeferred<m_2>) {
    @Suppress("UNCHECKED_CAST")
    fun a(billingResult: BillingResult, skuDetails: List<*>?) {
        result.complete(m_2(billingResult, skuDetails as List<SkuDetails>?))
    }
}
