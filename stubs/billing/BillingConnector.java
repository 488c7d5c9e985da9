// Plain stand-in for Play Billing's client as the billing listener side sees it: delivers a result.
package billing;

import com.android.billingclient.api.BillingResult;
import listener.BillingCallback;

public class BillingConnector {
    public void deliverResult(BillingCallback callback, BillingResult result, int reason, Object extra) {
        callback.onResult(result);
    }
}
