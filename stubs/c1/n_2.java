// Stand-in for the Google Play Billing library: the request that acknowledges or consumes a
// purchase in the store; the listener gets the answer on the main thread.
package c1;

import billing.BillingResult;
import billing.PlayStore;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class n_2 implements Callable<Void> {
    private final BillingClientImpl client;
    private final String token;
    private final b_2 acknowledgeListener;
    private final h_2 consumeListener;

    public n_2(BillingClientImpl client, a_2 params, b_2 listener) {
        this.client = client;
        this.token = params.a;
        this.acknowledgeListener = listener;
        this.consumeListener = null;
    }

    public n_2(BillingClientImpl client, g_2 params, h_2 listener) {
        this.client = client;
        this.token = params.a;
        this.acknowledgeListener = null;
        this.consumeListener = listener;
    }

    @Override
    public Void call() {
        if (acknowledgeListener != null) {
            BillingResult result = PlayStore.acknowledge(token);
            client.post(() -> acknowledgeListener.d(result));
        } else {
            BillingResult result = PlayStore.consume(token);
            client.post(() -> consumeListener.f(result, token));
        }
        return null;
    }
}
