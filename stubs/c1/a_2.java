// Stand-in for the Google Play Billing library: what an acknowledgement is asked for.
package c1;

public final class a_2 {
    /** The purchase token. */
    public String a;
}
