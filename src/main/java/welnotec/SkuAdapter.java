/*
 * Shows a list of purchasable SKUs in a RecyclerView and starts a purchase when a row's buy button
 * is tapped. Binding copies the title, price and description from each SkuDetails into the row
 * views. A tap reads the shared PurchaseHelper.billingClient and the adapter's skus list. It
 * checks the client's capability flags and builds a buy intent with a 5-second timeout. On success
 * it hands the returned PendingIntent to ProxyBillingActivity; on most failure paths it reports a
 * BillingResult to the client's listener.
 */
package welnotec;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.BillingFlowParams;
import billing.BuyWithExtrasCallable;
import billing.BillingResult;
import billing.ResponseListener;
import billing.BuyIntentCallable;
import billing.BillingResultCodes;
import billing.ListenerHolder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.galtenia.bettingtips.R;

import kotlin.collections.EmptyList;

import logging.BillingLog;

import app.dispatch.PurchaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * The skus list and context are shared by every holder, and each click reads them, so replacing
 * skus changes what a later tap buys.
 */
public final class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuViewHolder> {
    /**
     * Public and reassigned from outside; getItemCount, binding and clicks all index into it, so
     * it must not hold null entries.
     */
    public List<? extends SkuDetails> skus;
    /**
     * Clicks cast this to Activity, so the adapter must be built with an Activity context or a tap
     * throws ClassCastException.
     */
    public final Context context;

    public SkuAdapter(Context context) {
        this.context = context;
        // Starting from the shared empty list gives zero rows, so nothing binds until skus is
        // replaced.
        this.skus = EmptyList.INSTANCE;
    }

    @Override
    public int getItemCount() {
        return this.skus.size();
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The adapter position indexes skus directly, so the list must not shrink between a layout
        // pass and binding.
        SkuDetails skuDetails = this.skus.get(position);
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
        // The holder is its own listener and looks up the SKU by layout position when tapped, so a
        // recycled holder buys whatever row it currently shows.
        holder.buyButton.setOnClickListener(holder);
        TextView titleView = holder.titleView;
        // Title and price are joined with " - ", so a title of "Gold" and a price of "$1.99"
        // display as "Gold - $1.99".
        titleView.setText(skuDetails.b.optString("title") + " - " + skuDetails.b.optString("price"));
        TextView textView = holder.descriptionView;
        String description = skuDetails.b.optString("description");
        Intrinsics.checkNotNullExpressionValue(description, "skuDetails.description");
        textView.setText(description);
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
        return new SkuViewHolder(inflater, parent);
    }

    public final class SkuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final Button buyButton;
        public final TextView descriptionView;
        public final TextView titleView;

        public SkuViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView attaches item views itself; attaching
            // here would throw when the view is added a second time.
            super(inflater.inflate(R.layout.product_item, viewGroup, false));
            View layout = itemView;
            View view = layout.findViewById(R.id.sku_title);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.sku_title)");
            this.titleView = (TextView)view;
            View view2 = layout.findViewById(R.id.description_);
            Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.description_)");
            this.descriptionView = (TextView)view2;
            View view3 = layout.findViewById(R.id.buy_now);
            Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.buy_now)");
            this.buyButton = (Button)view3;
        }

        @Override
        public void onClick(View view) {
            // With no client set yet, the tap does nothing and reports nothing to any listener.
            BillingClient billingClient = PurchaseHelper.billingClient;
            if (billingClient == null) {
                return;
            }
            Activity activity = (Activity)SkuAdapter.this.context;
            List<? extends SkuDetails> list = SkuAdapter.this.skus;
            // The layout position picks the SKU at tap time; it must be a valid index into skus,
            // or get throws.
            int position = getLayoutPosition();
            SkuDetails skuDetails = list.get(position);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(billingClient, "billingClient");
            Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
            // The purchase list holds only the tapped SKU, so the size-based checks that follow
            // see exactly one entry.
            ArrayList<SkuDetails> skusDetails = new ArrayList<SkuDetails>();
            skusDetails.add(skuDetails);
            if (skusDetails.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            int count = skusDetails.size();
            for (int i = 0; i < count; ++i) {
                if (skusDetails.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            if (skusDetails.size() > 1) {
                SkuDetails first = skusDetails.get(0);
                String type = first.getType();
                count = skusDetails.size();
                for (int i = 0; i < count; ++i) {
                    SkuDetails other = skusDetails.get(i);
                    if (type.equals("play_pass_subs") || other.getType().equals("play_pass_subs") || type.equals(other.getType())) continue;
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
                String packageName = first.c();
                count = skusDetails.size();
                for (int i = 0; i < count; ++i) {
                    SkuDetails other = skusDetails.get(i);
                    if (type.equals("play_pass_subs") || other.getType().equals("play_pass_subs") || packageName.equals(other.c())) continue;
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
            // Every field is set to its default except hasSkuPackageName, which is true only when
            // the SKU's c() string is non-empty.
            BillingFlowParams billingFlowParams = new BillingFlowParams();
            boolean hasPackageName = !skusDetails.get(0).c().isEmpty();
            billingFlowParams.hasSkuPackageName = hasPackageName;
            billingFlowParams.accountId = null;
            billingFlowParams.obfuscatedProfileId = null;
            billingFlowParams.oldSku = null;
            billingFlowParams.oldSkuPurchaseToken = null;
            billingFlowParams.prorationMode = 0;
            billingFlowParams.skuDetailsList = skusDetails;
            billingFlowParams.vrPurchaseFlow = false;
            // The capability flags and helpers used below exist only on the implementation, so any
            // other BillingClient type fails this cast.
            BillingClientImpl billingClientImpl = (BillingClientImpl)billingClient;
            BillingResult billingResult;
            ResponseListener responseListener;
            // When the client is not ready, nothing is launched; serviceDisconnected goes to the
            // listener at the end.
            if (!billingClientImpl.isReady()) {
                billingResult = BillingResultCodes.serviceDisconnected;
                responseListener = ((ListenerHolder)billingClientImpl.d.receiver).listener;
            } else {
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.addAll(billingFlowParams.skuDetailsList);
                SkuDetails firstSku = skuList.get(0);
                String skuType = firstSku.getType();
                // A "subs" SKU needs the client's h flag, otherwise subscriptionsNotSupported is
                // reported.
                if (skuType.equals("subs") && !billingClientImpl.h) {
                    BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                    billingResult = BillingResultCodes.subscriptionsNotSupported;
                    responseListener = ((ListenerHolder)billingClientImpl.d.receiver).listener;
                } else {
                    String oldSku = billingFlowParams.oldSku;
                    if (oldSku != null && !billingClientImpl.i) {
                        BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions update.");
                        billingResult = BillingResultCodes.subscriptionsUpdateNotSupported;
                        responseListener = ((ListenerHolder)billingClientImpl.d.receiver).listener;
                    } else if (!(!billingFlowParams.vrPurchaseFlow && billingFlowParams.accountId == null && billingFlowParams.obfuscatedProfileId == null && billingFlowParams.prorationMode == 0 && !billingFlowParams.hasSkuPackageName) && !billingClientImpl.k) {
                        BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                        billingResult = BillingResultCodes.extraParamsNotSupported;
                        responseListener = ((ListenerHolder)billingClientImpl.d.receiver).listener;
                    } else if (skuList.size() <= 1 || billingClientImpl.p) {
                        // SKU strings are joined with ", ", so two SKUs A and B log as "A, B". The
                        // same string is reused in the timeout and exception messages.
                        String skuNames = "";
                        for (int i = 0; i < skuList.size(); ++i) {
                            skuNames = skuNames + skuList.get(i);
                            if (i < skuList.size() - 1) {
                                skuNames = skuNames + ", ";
                            }
                        }
                        BillingLog.logInfo("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);
                        // leaving this block early reports billingResult to the listener
                        launch: {
                            Callable callable;
                            // With k set, a Bundle of extras is built for BuyWithExtrasCallable;
                            // without it, a plain BuyIntentCallable is used with the first SKU and
                            // its type.
                            if (billingClientImpl.k) {
                                boolean pendingPurchasesSupported = billingClientImpl.l;
                                boolean pendingPurchasesEnabled = billingClientImpl.q;
                                String libraryVersion = billingClientImpl.b;
                                Bundle extraParams = new Bundle();
                                extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                int prorationMode = billingFlowParams.prorationMode;
                                // Each extra is added only when it differs from its default, so a
                                // zero proration mode or an empty account id is left out of the
                                // bundle.
                                if (prorationMode != 0) {
                                    extraParams.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                                    extraParams.putString("accountId", billingFlowParams.accountId);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.obfuscatedProfileId)) {
                                    extraParams.putString("obfuscatedProfileId", billingFlowParams.obfuscatedProfileId);
                                }
                                if (billingFlowParams.vrPurchaseFlow) {
                                    extraParams.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.oldSku)) {
                                    extraParams.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[]{billingFlowParams.oldSku})));
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.oldSkuPurchaseToken)) {
                                    extraParams.putString("oldSkuPurchaseToken", billingFlowParams.oldSkuPurchaseToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("paymentsPurchaseParams", null);
                                }
                                // Pending purchases are requested only when both the l and q flags
                                // are true.
                                if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                    extraParams.putBoolean("enablePendingPurchases", true);
                                }
                                // The offer lists are parallel, with one entry per SKU even when
                                // that entry is empty, so index i in each list matches SKU i.
                                ArrayList<String> skuDetailsTokens = new ArrayList<String>();
                                ArrayList<String> offerIdTokens = new ArrayList<String>();
                                ArrayList<String> offerIds = new ArrayList<String>();
                                ArrayList<Integer> offerTypes = new ArrayList<Integer>();
                                int skuCount = skuList.size();
                                boolean hasOfferIdTokens = false;
                                boolean hasOfferIds = false;
                                boolean hasOfferTypes = false;
                                for (int i = 0; i < skuCount; ++i) {
                                    SkuDetails details = skuList.get(i);
                                    // Only non-empty tokens are collected, so this list can be
                                    // shorter than the SKU list and is not index-aligned with it.
                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                    }
                                    String originalJson = details.a;
                                    String offerIdToken = "";
                                    try {
                                        // The a string is parsed again to read offer_id_token; if
                                        // parsing fails, the catch below keeps the token as "".
                                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                    }
                                    catch (JSONException jSONException) {
                                        // unparsable JSON leaves the token empty
                                    }
                                    String offerId = details.b.optString("offer_id");
                                    int offerType = details.b.optInt("offer_type");
                                    offerIdTokens.add(offerIdToken);
                                    // The OR-accumulated flags record whether any SKU had a value,
                                    // so each list is sent only if at least one entry is
                                    // meaningful.
                                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferTypes |= offerType != 0;
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (hasOfferIdTokens) {
                                    // Offer id tokens need the n flag; without it,
                                    // offerIdTokenNotSupported is reported and no intent is
                                    // requested.
                                    if (!billingClientImpl.n) {
                                        billingResult = BillingResultCodes.offerIdTokenNotSupported;
                                        break launch;
                                    }
                                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferIds) {
                                    extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferTypes) {
                                    extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                boolean hasSkuPackageName;
                                // This recomputes the package-name check from the first SKU, and
                                // the result feeds the API version choice below.
                                if (!TextUtils.isEmpty(firstSku.c())) {
                                    extraParams.putString("skuPackageName", firstSku.c());
                                    hasSkuPackageName = true;
                                } else {
                                    hasSkuPackageName = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("accountName", null);
                                }
                                // The first SKU is sent separately, so for three SKUs the
                                // additional lists hold the second and third SKU ids and their
                                // types.
                                if (skuList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<String>(skuList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<String>(skuList.size() - 1);
                                    for (int i = 1; i < skuList.size(); ++i) {
                                        additionalSkus.add(skuList.get(i).getSku());
                                        additionalSkuTypes.add(skuList.get(i).getType());
                                    }
                                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                                // The proxy package comes from the launching activity's own intent
                                // extra. Its version name is looked up through the package manager
                                // reached from the client's e.
                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                    extraParams.putString("proxyPackage", proxyPackage);
                                    try {
                                        extraParams.putString("proxyPackageVersion", billingClientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    }
                                    catch (PackageManager.NameNotFoundException nameNotFoundException) {
                                        // A proxy package that is not installed is still sent,
                                        // with the literal string "package not found" as its
                                        // version.
                                        extraParams.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // Example: with o true and a package name present, the version is
                                // 15. Otherwise l true gives 9, or vr gives 7. In this flow vr is
                                // false, so a client with neither flag uses 6.
                                int apiVersion = billingClientImpl.o && hasSkuPackageName ? 15 : (billingClientImpl.l ? 9 : (billingFlowParams.vrPurchaseFlow ? 7 : 6));
                                callable = new BuyWithExtrasCallable(billingClientImpl, apiVersion, firstSku, skuType, billingFlowParams, extraParams);
                            } else {
                                callable = oldSku != null ? new BuyIntentCallable(billingClientImpl, billingFlowParams, firstSku) : new BuyIntentCallable(billingClientImpl, firstSku, skuType);
                            }
                            // The callable is submitted through the client's g with a 5000 ms
                            // timeout, and the same limit is used for the get below.
                            Future future = billingClientImpl.g(callable, 5000L, null);
                            try {
                                // get blocks the click handler's thread for up to 5000 ms while
                                // the buy intent is fetched.
                                Bundle buyIntentBundle = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = BillingLog.getResponseCode(buyIntentBundle, "BillingClient");
                                BillingLog.getDebugMessage(buyIntentBundle, "BillingClient");
                                // A non-zero response code is wrapped in a new BillingResult and
                                // passed to the client's f. The method then returns, so the
                                // listener call at the end is skipped.
                                if (responseCode != 0) {
                                    BillingLog.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    BillingResult errorResult = new BillingResult();
                                    errorResult.responseCode = responseCode;
                                    billingClientImpl.f(errorResult);
                                    return;
                                }
                                // The PendingIntent is launched through ProxyBillingActivity, and
                                // the response code must be 0 to reach here.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                            }
                            catch (TimeoutException | CancellationException exception) {
                                BillingLog.logWarning("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                billingResult = BillingResultCodes.serviceTimeout;
                                break launch;
                            }
                            catch (Exception exception) {
                                BillingLog.logWarning("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                                billingResult = BillingResultCodes.serviceDisconnected;
                                break launch;
                            }
                            // The normal success path ends here, so the listener is not called
                            // when the purchase screen was started.
                            return;
                        }
                        // The listener is obtained from the client's d.receiver, which must be a
                        // ListenerHolder, or this cast throws.
                        responseListener = ((ListenerHolder)billingClientImpl.d.receiver).listener;
                    } else {
                        BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                        billingResult = BillingResultCodes.multiItemNotSupported;
                        responseListener = ((ListenerHolder)billingClientImpl.d.receiver).listener;
                    }
                }
            }
            // Every rejected path reaches here with billingResult set, and the callback receives
            // null in place of a purchase list.
            responseListener.onResponse(billingResult, null);
        }
    }

}
