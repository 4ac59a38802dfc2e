// Stand-in for the Google Play Billing library: the answer to a consumption, with the purchase token.
package c1;

import billing.BillingResult;

public interface h_2 {
    void f(BillingResult billingResult, String purchaseToken);
}
