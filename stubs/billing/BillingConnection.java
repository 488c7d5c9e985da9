// Plain stand-in for Play Billing's BillingClientImpl: its service link (none here) and the
// reporting of a failed request to the listener; nothing is paid, so a purchase to acknowledge is
// never owned.
package billing;

import android.content.Context;
import app.pigeon.ConfigResultCallback;
import com.android.billingclient.api.a_2;
import com.google.android.gms.internal.play_billing.g_2;
import java.util.concurrent.Executor;

public class BillingConnection {
    public final Object lock = new Object();
    public g_2 service;
    public final Context context;
    public final String version = "7.1.1";
    public final long sessionId = System.currentTimeMillis();
    public final Executor callbackExecutor = Runnable::run;
    public final Object eventLogger = null;

    public BillingConnection(Context context) {
        this.context = context;
    }

    public void reportError(ConfigResultCallback listener, a_2 result, int reason, Exception e) {
        listener.onConfig(result, null);
    }

    public void submit(app.billing.params.PurchaseTokenParams params, listener.BillingCallback callback) {
        callback.onResult(new a_2(8, "Item not owned."));
    }
}
