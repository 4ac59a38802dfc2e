// Stand-in for the Google Play Billing library: one SKU of a SKU details query.
package c1;

public final class y_2 {
    public final String a;

    public y_2(String sku) {
        this.a = sku;
    }
}
