// Stand-in for the Google Play store that the billing library talks to. It sells the products of
// billing/products.json and takes no payment: a buy intent only reports BILLING_UNAVAILABLE. The
// user's purchases are what recordPurchase (a test's own call) put there, none at the start.
package billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStore {
    public static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    private static final List<JSONObject> purchases = new ArrayList<>();
    private static final List<JSONObject> history = new ArrayList<>();
    private static final JSONArray products = readProducts();

    private static JSONArray readProducts() {
        try (InputStream in = PlayStore.class.getResourceAsStream("products.json")) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("billing/products.json can't be read", e);
        }
    }

    /** The details of the products of this type among the given SKUs. */
    public static List<String> skuDetails(String type, List<String> skus) {
        List<String> details = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            if (type.equals(product.optString("type")) && skus.contains(product.optString("productId"))) {
                details.add(product.toString());
            }
        }
        return details;
    }

    /** A buy intent for a product that the store has; sending it tells the client that nothing was paid. */
    public static Bundle buyIntent(Context context, String sku, String type, Bundle extras) {
        Bundle bundle = new Bundle();
        if (skuDetails(type, List.of(sku)).isEmpty()) {
            bundle.putInt("RESPONSE_CODE", BillingResultCodes.ITEM_UNAVAILABLE);
            bundle.putString("DEBUG_MESSAGE", "Item is not available for purchase.");
            return bundle;
        }
        Intent unpaid = new Intent(PURCHASES_UPDATED).setPackage(context.getPackageName())
                .putExtra("RESPONSE_CODE", BillingResultCodes.BILLING_UNAVAILABLE)
                .putExtra("DEBUG_MESSAGE", "This store takes no payment.");
        bundle.putInt("RESPONSE_CODE", BillingResultCodes.OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, 0, unpaid,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    /** Records a purchase of the user's, with its SKU type in "type"; for tests only. */
    public static synchronized void recordPurchase(String json) throws JSONException {
        purchases.add(new JSONObject(json));
        history.add(new JSONObject(json));
    }

    public static synchronized void clear() {
        purchases.clear();
        history.clear();
    }

    public static synchronized List<Purchase> purchases(String type) {
        return select(purchases, type);
    }

    public static synchronized List<Purchase> history(String type) {
        // Every recorded purchase of the type is returned, repeats of a product included; Google
        // Play's purchase history gives only the latest purchase of each product.
        return select(history, type);
    }

    private static List<Purchase> select(List<JSONObject> from, String type) {
        List<Purchase> selected = new ArrayList<>();
        for (JSONObject json : from) {
            if (type.equals(json.optString("type"))) {
                try {
                    selected.add(new Purchase(json.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return selected;
    }

    public static synchronized BillingResult acknowledge(String token) {
        JSONObject purchase = find(token);
        if (purchase == null) {
            return new BillingResult(BillingResultCodes.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        try {
            purchase.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return BillingResultCodes.ok;
    }

    public static synchronized BillingResult consume(String token) {
        JSONObject purchase = find(token);
        if (purchase == null) {
            return new BillingResult(BillingResultCodes.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        purchases.remove(purchase);
        return BillingResultCodes.ok;
    }

    private static JSONObject find(String token) {
        for (JSONObject purchase : purchases) {
            if (token.equals(purchase.optString("purchaseToken"))) {
                return purchase;
            }
        }
        return null;
    }
}
