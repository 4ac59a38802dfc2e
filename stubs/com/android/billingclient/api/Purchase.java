// Stand-in for the Google Play Billing library: a purchase, read from its JSON.
package com.android.billingclient.api;

import billing.BillingResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final String json;
    public final JSONObject c;

    /**
     * Takes no signature, unlike the library's constructor, which also takes the purchase's
     * signature.
     */
    public Purchase(String json) throws JSONException {
        this.json = json;
        this.c = new JSONObject(json);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }

    public static final class PurchasesResult {
        public final BillingResult b;
        public final List<Purchase> a;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.b = billingResult;
            this.a = purchases;
        }
    }
}
