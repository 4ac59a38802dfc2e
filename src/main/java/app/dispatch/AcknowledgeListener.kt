/*
 * Writes each acknowledgement result's response code and debug message under the "billingprocess"
 * log tag.
 */
package app.dispatch

import android.util.Log
import billing.BillingResult

/** Logs the store's answer to an acknowledgement. */
object AcknowledgeListener : c1.b_2 {
    override fun d(billingResult: BillingResult) {
        Log.d("billingprocess", "acknowledge: " + billingResult.responseCode + " " + billingResult.debugMessage)
    }
}
