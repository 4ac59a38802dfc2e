// Stand-in for the Google Play Billing library: what a SKU details query is asked for.
package c1;

import java.util.List;

public final class k_2 {
    /** The SKU type. */
    public String a;
    /** The SKUs. */
    public List<String> b;
}
