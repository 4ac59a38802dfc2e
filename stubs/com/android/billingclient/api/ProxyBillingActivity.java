// Stand-in for the Google Play Billing library's purchase screen: it sends the store's buy intent,
// whose answer reaches the purchases listener, and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.util.Log;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            if (buyIntent != null) {
                // Sends the intent without awaiting a result, unlike the library, which starts it
                // for one.
                buyIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            Log.w("ProxyBillingActivity", "The buy intent was cancelled", e);
        }
        finish();
    }
}
