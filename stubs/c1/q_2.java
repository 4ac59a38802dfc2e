// Stand-in for the Google Play Billing library: tells a consume listener that its request timed out.
package c1;

import billing.BillingResultCodes;

public final class q_2 implements Runnable {
    private final h_2 listener;
    private final g_2 params;

    public q_2(h_2 listener, g_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.f(BillingResultCodes.serviceTimeout, params.a);
    }
}
