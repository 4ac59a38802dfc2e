// Stand-in for the Google Play Billing library: the answer to an acknowledgement.
package c1;

import billing.BillingResult;

public interface b_2 {
    void d(BillingResult billingResult);
}
