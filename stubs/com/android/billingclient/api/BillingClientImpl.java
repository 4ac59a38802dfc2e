// Stand-in for the Google Play Billing library's client, connected to billing.PlayStore. Requests
// run on a thread pool; answers to listeners come on the main thread.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import billing.BillingResult;
import billing.BillingResultCodes;
import billing.ListenerHolder;
import billing.PlayStore;
import billing.ResponseListener;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class BillingClientImpl extends BillingClient {
    /** The library version that is sent with a buy intent request. */
    public final String b = "3.0.3";
    public final Broadcasts d;
    public final Context e;
    /** What the store supports: subscriptions, their update, extra params, acknowledgement, offer id tokens, API 15, several SKUs at once. */
    public boolean h, i, k, l, n, o, p;
    /** Whether pending purchases were enabled. */
    public final boolean q;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    BillingClientImpl(Context context, ResponseListener listener, boolean pendingPurchases) {
        this.e = context.getApplicationContext();
        this.d = new Broadcasts(new ListenerHolder(listener));
        this.q = pendingPurchases;
    }

    @Override
    public boolean isReady() {
        return executor != null;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (executor == null) {
            e.registerReceiver(d.receiver, new IntentFilter(PlayStore.PURCHASES_UPDATED));
            h = i = k = l = n = o = p = true;
            executor = Executors.newCachedThreadPool();
        }
        // Here the listener always hears OK at once on the calling thread. The library, unless
        // already connected, first binds to the Play Store's billing service and reports when that
        // finishes, possibly with a failure.
        listener.onBillingSetupFinished(BillingResultCodes.ok);
    }

    /** Runs the request; when it is not done within the timeout it is cancelled and onTimeout runs. Null when it can't run. */
    public Future<?> g(Callable<?> callable, long timeout, Runnable onTimeout) {
        if (executor == null) {
            return null;
        }
        Future<?> future;
        try {
            future = executor.submit(callable);
        } catch (RejectedExecutionException ex) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeout);
        return future;
    }

    /** The result to report when a request could not run. */
    public BillingResult e() {
        return isReady() ? BillingResultCodes.error : BillingResultCodes.serviceDisconnected;
    }

    /** Reports a failed purchase flow to the purchases listener. */
    public void f(BillingResult result) {
        ((ListenerHolder) d.receiver).listener.onResponse(result, null);
    }

    /** Posts to the main thread. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(BillingResultCodes.serviceDisconnected, null);
        }
        return new Purchase.PurchasesResult(BillingResultCodes.ok, PlayStore.purchases(skuType));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        if (!isReady()) {
            listener.onPurchaseHistoryResponse(BillingResultCodes.serviceDisconnected, null);
            return;
        }
        g(() -> {
            List<Purchase> history = PlayStore.history(skuType);
            post(() -> listener.onPurchaseHistoryResponse(BillingResultCodes.ok, history));
            return null;
        }, 30000L, () -> listener.onPurchaseHistoryResponse(BillingResultCodes.serviceTimeout, null));
    }

    /** Holds the receiver of the store's purchase updates. */
    public static final class Broadcasts {
        public final BroadcastReceiver receiver;

        Broadcasts(BroadcastReceiver receiver) {
            this.receiver = receiver;
        }
    }
}
