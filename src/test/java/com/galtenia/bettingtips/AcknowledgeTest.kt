/*
 * Exercises PurchaseHelper.acknowledgePurchase against a recorded store. Purchases are recorded in
 * PlayStore and handed to the listener that MainActivity registered. Results are read back from
 * PlayStore and the "billingprocess" log. Each test starts from an emptied PlayStore.
 */
package com.galtenia.bettingtips

import app.dispatch.PurchaseHelper
import billing.BillingResultCodes
import billing.ListenerHolder
import billing.PlayStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AcknowledgeTest {
    /**
     * Builds one subscription purchase as JSON; the tests use state 1 for a purchased item and 4
     * for a pending one.
     */
    private fun purchase(token: String, state: Int, acknowledged: Boolean) =
        """{"type": "subs", "productId": "one_week_sub", "purchaseToken": "$token", "purchaseState": $state, "acknowledged": $acknowledged}"""

    /**
     * Maps each stored subscription to its acknowledged flag, keyed by token as the expected maps
     * show; a consumed purchase drops out.
     */
    private fun stored() = PlayStore.purchases("subs").associate { it.a() to it.c.optBoolean("acknowledged") }

    /** Hands the purchases to the purchases listener that MainActivity gave the billing client. */
    private fun deliver(vararg purchases: String) {
        startOn()
        purchases.forEach(PlayStore::recordPurchase)
        // Calls the registered listener directly instead of waiting for a store callback, so
        // delivery happens during this call.
        val holder = (PurchaseHelper.billingClient as BillingClientImpl).d.receiver as ListenerHolder
        holder.listener.onResponse(BillingResultCodes.ok, purchases.map(::Purchase))
    }

    @Before
    fun clear() = PlayStore.clear()

    @Test
    fun unacknowledgedIsAcknowledgedAcknowledgedIsConsumedPendingIsLeft() {
        deliver(purchase("new", 1, false), purchase("old", 1, true), purchase("pending", 4, false))
        // "new" ends acknowledged, "old" was already acknowledged and is consumed out of the
        // store, and the pending one stays unacknowledged.
        idleUntil { stored() == mapOf("new" to true, "pending" to false) }
        idleUntil {
            // A success logs code 0 with an empty debug message, hence the trailing space.
            ShadowLog.getLogsForTag("billingprocess").map { it.msg }.containsAll(listOf("acknowledge: 0 ", "consume old: 0 "))
        }
    }

    @Test
    fun unreadyClientReportsServiceDisconnectedAndAnEmptyTokenIsRefused() {
        // Built but never connected, so both calls fail with -1 and log at once, with no idling
        // needed.
        val unready = BillingClient.newBuilder(org.robolectric.RuntimeEnvironment.getApplication()).setListener { _, _ -> }.build()
        PurchaseHelper.acknowledgePurchase(unready, Purchase(purchase("x", 1, false)))
        PurchaseHelper.acknowledgePurchase(unready, Purchase(purchase("y", 1, true)))
        val logs = ShadowLog.getLogsForTag("billingprocess").map { it.msg }
        assertEquals(listOf("acknowledge: -1 " + BillingResultCodes.serviceDisconnected.debugMessage, "consume y: -1 " + BillingResultCodes.serviceDisconnected.debugMessage), logs)

        // With no purchases this only runs the setup and hands over an empty list, leaving a
        // client to use.
        deliver()
        // An empty token is refused with code 5 and is never stored.
        PurchaseHelper.acknowledgePurchase(PurchaseHelper.billingClient, Purchase(purchase("", 1, false)))
        assertEquals("acknowledge: 5 " + BillingResultCodes.invalidPurchaseToken.debugMessage, ShadowLog.getLogsForTag("billingprocess").last().msg)
        assertFalse(stored().containsKey(""))
    }
}
