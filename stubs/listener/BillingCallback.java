// Stand-in for a Play Billing listener: receives a result.
package listener;

import com.android.billingclient.api.BillingResult;

public interface BillingCallback {
    void onResult(BillingResult result);
}
