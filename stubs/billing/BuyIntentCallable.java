// Stand-in for the Google Play Billing library: asks the store for a buy intent, or for one that
// replaces the old SKU of the flow params.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails sku;
    private final String skuType;
    private final Bundle extras = new Bundle();

    public BuyIntentCallable(BillingClientImpl client, BillingFlowParams params, SkuDetails sku) {
        this(client, sku, sku.getType());
        extras.putStringArrayList("skusToReplace", new ArrayList<>(Collections.singletonList(params.oldSku)));
    }

    public BuyIntentCallable(BillingClientImpl client, SkuDetails sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return PlayStore.buyIntent(client.e, sku.getSku(), skuType, extras);
    }
}
