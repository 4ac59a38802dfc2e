// Stand-in for the Google Play Billing library: what a consumption is asked for.
package c1;

public final class g_2 {
    /** The purchase token. */
    public String a;
}
