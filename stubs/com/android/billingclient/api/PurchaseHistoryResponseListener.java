// Stand-in for the Google Play Billing library: the answer to a purchase history query.
package com.android.billingclient.api;

import billing.BillingResult;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    /**
     * Gives purchases, unlike the library, which gives PurchaseHistoryRecord entries.
     */
    void onPurchaseHistoryResponse(BillingResult billingResult, List<Purchase> history);
}
