// Stand-in for the Google Play Billing library: asks the store for a buy intent, with extra params.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BuyWithExtrasCallable implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails sku;
    private final String skuType;
    private final Bundle extraParams;

    public BuyWithExtrasCallable(BillingClientImpl client, int apiVersion, SkuDetails sku, String skuType,
            BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        return PlayStore.buyIntent(client.e, sku.getSku(), skuType, extraParams);
    }
}
