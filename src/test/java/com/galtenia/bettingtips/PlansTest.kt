/*
 * Checks the plans tab against PlayStore. Both products are listed, and a buy tap starts
 * ProxyBillingActivity with a buy intent whose BILLING_UNAVAILABLE outcome is then awaited in the
 * log. A client that never connected reports its failure straight to the purchases listener.
 */
package com.galtenia.bettingtips

import android.app.PendingIntent
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.PurchaseHelper
import billing.BillingResult
import billing.BillingResultCodes
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProxyBillingActivity
import com.galtenia.bettingtips.views.PlansFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PlansTest {
    private fun plans(): RecyclerView {
        val recycler = (startOn(R.id.navigation_plans) as PlansFragment).root.findViewById<RecyclerView>(R.id.plans_recycler)
        // The products load on the billing client's thread pool, so the test waits for both rows
        // instead of reading the adapter at once.
        idleUntil { recycler.adapter!!.itemCount == 2 }
        return recycler
    }

    @Test
    fun listsBothPlansAndBuyingEndsUnpaidAtThePurchasesListener() {
        val recycler = plans()
        assertEquals(
            listOf("One month - €9.99 | Every premium tip for a month | Buy", "One week - €2.99 | Every premium tip for a week | Buy"),
            rowTexts(recycler),
        )
        // Child 1 is the one-week row, second in the order asserted above.
        recycler.getChildAt(1).findViewById<android.view.View>(R.id.buy_now).performClick()
        val started = shadowOf(recycler.context as MainActivity).nextStartedActivity
        assertEquals(ProxyBillingActivity::class.java.name, started.component?.className)
        assertNotNull(started.getParcelableExtra<PendingIntent>("BUY_INTENT"))

        Robolectric.buildActivity(ProxyBillingActivity::class.java, started).setup()
        // 3 is the BILLING_UNAVAILABLE code that PlayStore.buyIntent puts in its broadcast and
        // that ListenerHolder passes on as the result.
        idleUntil { ShadowLog.getLogsForTag("billingprocess").any { it.msg == "purchases updated: ${BillingResultCodes.BILLING_UNAVAILABLE}" } }
    }

    @Test
    fun tapWithAnUnreadyClientTellsThePurchasesListenerServiceDisconnected() {
        val recycler = plans()
        val results = ArrayList<BillingResult>()
        // Without startConnection this client has no executor, so isReady is false and e() gives
        // serviceDisconnected rather than error.
        PurchaseHelper.billingClient = BillingClient.newBuilder(recycler.context).setListener { result, _ -> results.add(result) }.build()
        recycler.getChildAt(0).findViewById<android.view.View>(R.id.buy_now).performClick()
        // BillingResult has no equals, so only the very serviceDisconnected instance passes.
        assertEquals(listOf(BillingResultCodes.serviceDisconnected), results)
    }
}
