// Stand-in for the Google Play Billing library: the results that the client reports.
package billing;

public final class BillingResultCodes {
    /**
     * Unlike the library's BillingResponseCode, there is no USER_CANCELED (1), SERVICE_UNAVAILABLE
     * (2) or ITEM_ALREADY_OWNED (7) here.
     */
    public static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5,
            ERROR = 6, ITEM_NOT_OWNED = 8, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1,
            SERVICE_TIMEOUT = -3;

    public static final BillingResult ok = new BillingResult(OK, "");
    public static final BillingResult error = new BillingResult(ERROR, "Service connection failed.");
    public static final BillingResult serviceDisconnected = new BillingResult(SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final BillingResult serviceTimeout = new BillingResult(SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final BillingResult subscriptionsNotSupported = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final BillingResult subscriptionsUpdateNotSupported = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support subscriptions update.");
    public static final BillingResult extraParamsNotSupported = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
    public static final BillingResult offerIdTokenNotSupported = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support offer id token.");
    public static final BillingResult multiItemNotSupported = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support multi-item purchases.");
    public static final BillingResult acknowledgeNotSupported = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support acknowledging purchases.");
    public static final BillingResult invalidPurchaseToken = new BillingResult(DEVELOPER_ERROR, "Invalid purchase token.");
    public static final BillingResult emptySkuType = new BillingResult(DEVELOPER_ERROR, "SKU type can't be empty.");
}
