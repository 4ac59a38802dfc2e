// Stand-in for the Google Play Billing library: the purchases listener.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface ResponseListener {
    void onResponse(BillingResult billingResult, List<Purchase> purchases);
}
