// Stand-in for the Google Play Billing library: the answer to a SKU details query.
package c1;

import billing.BillingResult;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class m_2 {
    public final BillingResult a;
    public final List<SkuDetails> b;

    public m_2(BillingResult billingResult, List<SkuDetails> skuDetails) {
        this.a = billingResult;
        this.b = skuDetails;
    }
}
