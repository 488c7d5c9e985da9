// Stand-in for Play Billing's purchases query (short name O2.q_2, billing answers unpaid): the
// listener gets OK and no purchases.
package O2;

import billing.BillingConnection;
import com.android.billingclient.api.BillingResult;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class q_2 implements Callable<Object> {
    private final P5.h1_2 listener;

    public q_2(BillingConnection client, String productType, P5.h1_2 listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(new BillingResult(0, ""), Collections.emptyList());
        return null;
    }
}
