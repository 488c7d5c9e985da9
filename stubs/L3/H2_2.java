// Stand-in for Play Billing's timed-out call (short name L3.H2_2): kind 1 tells the purchases
// listener the service timed out.
package L3;

import billing.BillingConnection;
import com.android.billingclient.api.BillingResult;

public final class H2_2 implements Runnable {
    private final BillingConnection client;
    private final P5.h1_2 listener;

    public H2_2(int kind, BillingConnection client, P5.h1_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        BillingResult result = new BillingResult(-3, "Timeout communicating with service.");
        client.H(24, 11, result);
        listener.a(result, null);
    }
}
