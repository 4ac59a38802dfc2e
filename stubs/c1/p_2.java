// Stand-in for the Google Play Billing library: the request for the details of some SKUs.
package c1;

import billing.BillingResultCodes;
import billing.PlayStore;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * Ignores the client and always reports OK, unlike Play Billing, which passes on the store's
 * response code.
 */
public final class p_2 implements Callable<Void> {
    private final String skuType;
    private final List<String> skus = new ArrayList<>();
    private final c_2 listener;

    public p_2(BillingClientImpl client, String skuType, ArrayList<y_2> skus, c_2 listener) {
        this.skuType = skuType;
        for (y_2 sku : skus) {
            this.skus.add(sku.a);
        }
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (String json : PlayStore.skuDetails(skuType, skus)) {
            details.add(new SkuDetails(json));
        }
        listener.a(BillingResultCodes.ok, details);
        return null;
    }
}
