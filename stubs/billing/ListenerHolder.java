// Stand-in for the Google Play Billing library: receives the store's purchase updates and hands them
// to the purchases listener.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Reads no INAPP_DATA_SIGNATURE_LIST, unlike Play Billing, which builds each purchase from its
 * JSON together with its signature.
 */
public final class ListenerHolder extends BroadcastReceiver {
    public final ResponseListener listener;

    public ListenerHolder(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BillingResult result = new BillingResult(intent.getIntExtra("RESPONSE_CODE", BillingResultCodes.ERROR),
                String.valueOf(intent.getStringExtra("DEBUG_MESSAGE")));
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        List<Purchase> purchases = null;
        if (data != null) {
            purchases = new ArrayList<>();
            try {
                for (String json : data) {
                    purchases.add(new Purchase(json));
                }
            } catch (JSONException e) {
                result = new BillingResult(BillingResultCodes.ERROR, "Invalid purchase data.");
                purchases = null;
            }
        }
        listener.onResponse(result, purchases);
    }
}
