// Stand-in for a Play Billing listener: receives a result.
package listener;

import com.android.billingclient.api.a_2;

public interface BillingCallback {
    void onResult(a_2 result);
}
