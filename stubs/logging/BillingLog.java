// Stand-in for the Google Play Billing library's logging and response bundle helpers.
package logging;

import android.os.Bundle;
import android.util.Log;

import billing.BillingResultCodes;

public final class BillingLog {
    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    /** RESPONSE_CODE of the bundle: ERROR without a bundle, OK when the bundle has none. */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarning(tag, "Unexpected null bundle received!");
            return BillingResultCodes.ERROR;
        }
        // A RESPONSE_CODE that is not an int gives OK here, unlike the library, which gives ERROR.
        return bundle.getInt("RESPONSE_CODE", BillingResultCodes.OK);
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
