/*
 * Settles a Play Billing purchase and fetches subscription SKU details. acknowledgePurchase reads
 * the purchase JSON to choose between acknowledging and consuming. Both of its branches and
 * querySkuDetails follow the same steps: check readiness and parameters, then pass a request built
 * from the client, the params and a listener to g with a 30000 ms value. If a check fails, or g
 * returns null, the listener gets a result straight away.
 */
package app.dispatch

import android.text.TextUtils
import android.util.Log
import c1.a_2
import c1.c_2
import c1.g_2
import c1.k_2
import c1.m_2
import c1.n_2
import c1.p_2
import c1.q_2
import c1.s_2
import c1.y_2
import billing.BillingResult
import billing.BillingResultCodes
import logging.BillingLog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import java.util.concurrent.Future
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PurchaseHelper {


    @JvmField
    public var billingClient: BillingClient? = null


    /**
     * Returns without any callback when the state is 4 or the client is null, throws when the
     * token is null, and otherwise hands the result to a CallbackDispatcher wrapping
     * AcknowledgeListener or ConsumeListener.
     */
    fun acknowledgePurchase(client: BillingClient?, purchase: Purchase) {

        // Only purchases whose raw state is not 4 are handled
        val purchaseState = purchase.c.optInt("purchaseState", 1)
        if (purchaseState == 4) {
            return
        }

        // A missing "acknowledged" key counts as acknowledged. For example, JSON with only
        // "purchaseState":1 takes the consume branch.
        var isAck = true
        if (purchase.c.has("acknowledged")) {
            isAck = purchase.c.optBoolean("acknowledged", true)
        }
        // Unacknowledged purchases get acknowledged, acknowledged ones get consumed
        if (!isAck) {
            val acknowledgeParams = a_2()
            acknowledgeParams.a = purchase.a()


            val listener: AcknowledgeListener = AcknowledgeListener

            // A null client ends the call silently after the params are built, so no listener
            // fires.
            if (client == null) return
            if (acknowledgeParams.a == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }

            val callback = CallbackDispatcher(listener)
            // The cast throws ClassCastException for any BillingClient that is not a
            // BillingClientImpl.
            val billingClientImpl: BillingClientImpl = client as BillingClientImpl
            var baseResponse: BillingResult? = null
            // The checks run in order and the first one that fails picks the result. A null token
            // has already thrown, so the isEmpty check only catches an empty string.
            baseResponse = if (!billingClientImpl.isReady) {
                BillingResultCodes.serviceDisconnected
            } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                BillingLog.logWarning(
                    "BillingClient",
                    "Please provide a valid purchase token."
                )
                BillingResultCodes.invalidPurchaseToken
            } else if (!billingClientImpl.l) {
                BillingResultCodes.acknowledgeNotSupported
            } else {
                val future: Future<*>? = billingClientImpl.g(
                    n_2(
                        billingClientImpl,
                        acknowledgeParams,
                        callback
                    ), 30000L, s_2(
                        callback
                    )
                )
                if (future == null) {
                    billingClientImpl.e()
                } else {
                    // When g returns a Future, callback.d is skipped, so the direct delivery below
                    // only happens for results chosen here.
                    return
                }
            }
            callback.d(baseResponse)

        } else {

            val listener: ConsumeListener = ConsumeListener

            if (client == null) return
            // Unlike the acknowledge branch, the token is checked here before any params object is
            // built.
            if (purchase.a() == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }


            val consumeParams = g_2()
            consumeParams.a = purchase.a()

            val callback = CallbackDispatcher(listener)

            val billingClientImpl: BillingClientImpl = client as BillingClientImpl
            var baseResponse: BillingResult? = null
            if (!billingClientImpl.isReady) {
                baseResponse = BillingResultCodes.serviceDisconnected
            } else {
                val future: Future<*>? = billingClientImpl.g(
                    n_2(
                        billingClientImpl,
                        consumeParams,
                        callback

                    ), 30000L, q_2(
                        callback,
                        consumeParams
                    )
                )
                if (future == null) {
                    baseResponse = billingClientImpl.e()
                } else {
                    return
                }
            }
            // The consume callback also receives the token being consumed.
            callback.f(baseResponse, consumeParams.a)



        }

    }



    /**
     * Asks for the fixed SKUs "one_month_sub" and "one_week_sub" of type "subs". Returns an empty
     * list when the client is not ready, and otherwise returns whatever list the listener
     * completed with, which may be null. Exceptions thrown inside withContext propagate to the
     * caller.
     */
    suspend fun querySkuDetails(billingClient: BillingClient): List<SkuDetails>? {
        var skuDetailsResult: Any? = null
        val skuList = ArrayList<String>()
        skuList.add("one_month_sub")
        skuList.add("one_week_sub")
        val skuDetailsParams = k_2()
        skuDetailsParams.b = ArrayList(skuList)
        skuDetailsParams.a = "subs"
        // Readiness is checked here on the caller's thread and again below on the IO thread.
        billingClient.isReady.also {
            if (it) {
                // The lookup runs inside withContext(Dispatchers.IO) and suspends until deferredResult
                // is completed.
                skuDetailsResult = withContext(Dispatchers.IO) {
                    val billingClientImpl: BillingClientImpl = billingClient as BillingClientImpl
                    if (skuDetailsParams.a == null) {
                        throw IllegalArgumentException("SKU type must be set")
                    }
                    if (skuDetailsParams.b == null) {
                        throw IllegalArgumentException("SKU list or SkuWithOffer list must be set")
                    }
                    // Completed by the response listener, or right away when the request can't be sent
                    val deferredResult = CompletableDeferred<m_2>(null)
                    val skuDetailsResponseListener = c_2(deferredResult)
                    // This repeat check covers a client that stops being ready between the first
                    // check and the switch to Dispatchers.IO.
                    if (!billingClientImpl.isReady) {
                        val billingResult: BillingResult = BillingResultCodes.serviceDisconnected
                        skuDetailsResponseListener.a(billingResult, null)
                    } else {
                        val skuType: String = skuDetailsParams.a!!
                        if (TextUtils.isEmpty(skuType)) {
                            BillingLog.logWarning(
                                "BillingClient", "Please fix the input params. SKU type can't be empty."
                            )
                            val billingResult: BillingResult = BillingResultCodes.emptySkuType
                            skuDetailsResponseListener.a(billingResult, null)
                        } else {
                            val skus: ArrayList<y_2> = ArrayList()
                            // A single empty SKU aborts the whole query with an exception before
                            // any request is made.
                            for (sku in skuDetailsParams.b!!) {
                                if (!TextUtils.isEmpty(sku)) {
                                    skus.add(y_2(sku))
                                } else {
                                    throw IllegalArgumentException("SKU must be set.")
                                }
                            }
                            // When g returns null, the result of e() is passed to the listener so
                            // deferredResult still completes and the await below cannot hang.
                            if (billingClientImpl.g(p_2(billingClientImpl, skuType, skus, skuDetailsResponseListener), 30000L, s_2(skuDetailsResponseListener)) == null) {
                                val billingResult: BillingResult = billingClientImpl.e()
                                skuDetailsResponseListener.a(billingResult, null)
                            }
                        }
                    }
                    return@withContext deferredResult.await()
                }
            } else {
                Log.d("skuus", "client is not ready")
                // This returns from querySkuDetails itself, not just from the also block, so the
                // cast below is never reached.
                return emptyList()
            }
        }

        // The cast holds because deferredResult is typed to m_2.
        val result = skuDetailsResult as m_2
        // Logs the list size, or the text "null" when the list is null.
        Log.d("skuus", result.b?.size.toString())
        return result.b
    }

}
