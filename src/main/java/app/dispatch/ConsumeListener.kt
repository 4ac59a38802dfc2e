/*
 * Logs each consumption result under "billingprocess" as "consume <token>: <code> <message>", so
 * the token shows which purchase it was.
 */
package app.dispatch

import android.util.Log
import billing.BillingResult

/** Logs the store's answer to a consumption, with the purchase's token. */
object ConsumeListener : c1.h_2 {
    override fun f(billingResult: BillingResult, purchaseToken: String) {
        Log.d("billingprocess", "consume " + purchaseToken + ": " + billingResult.responseCode + " " + billingResult.debugMessage)
    }
}
