// Plain stand-in for Play Billing's BillingClientImpl: its service link (none here) and the
// reporting of a failed request to the listener; k (the alternative billing dialog) answers
// service-disconnected without a service.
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

    /** showAlternativeBillingOnlyInformationDialog: with no service the dialog is not shown. */
    public void k(android.app.Activity activity, com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener listener) {
        listener.onAlternativeBillingOnlyInformationDialogResponse(service == null ? com.android.billingclient.api.d_2.k : new a_2(0, ""));
    }

    public void reportError(ConfigResultCallback listener, a_2 result, int reason, Exception e) {
        listener.onConfig(result, null);
    }
}
