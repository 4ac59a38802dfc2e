// Stand-in for the Google Play Billing library: tells an acknowledgement or SKU details listener
// that its request timed out.
package c1;

import billing.BillingResultCodes;

public final class s_2 implements Runnable {
    private final Object listener;

    public s_2(Object listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener instanceof c_2) {
            ((c_2) listener).a(BillingResultCodes.serviceTimeout, null);
        } else {
            ((b_2) listener).d(BillingResultCodes.serviceTimeout);
        }
    }
}
