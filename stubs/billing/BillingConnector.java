// Plain stand-in for Play Billing's client as the billing listener side sees it: delivers a result.
package billing;

import com.android.billingclient.api.a_2;
import listener.BillingCallback;

public class BillingConnector {
    public void deliverResult(BillingCallback callback, a_2 result, int reason, Object extra) {
        callback.onResult(result);
    }
}
