// Plain stand-in for Play Billing's BillingClientImpl: its service link (none here) and the
// reporting of a failed request to the listener; whether it is ready (g), its timeout handler (D)
// and call executor (q); k (the alternative billing dialog) answers service-disconnected without a
// service; nothing is paid, so a purchase to acknowledge is never owned.
package billing;

import android.content.Context;
import app.pigeon.ConfigResultCallback;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.g_2;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BillingConnection {
    public final Object lock = new Object();
    public g_2 service;
    public final Context context;
    public final String version = "7.1.1";
    public final long sessionId = System.currentTimeMillis();
    public final Executor callbackExecutor = Runnable::run;
    public final Object eventLogger = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BillingConnection(Context context) {
        this.context = context;
    }

    /** showAlternativeBillingOnlyInformationDialog: with no service the dialog is not shown. */
    public void k(android.app.Activity activity, com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener listener) {
        listener.onAlternativeBillingOnlyInformationDialogResponse(service == null ? com.android.billingclient.api.d_2.k : new BillingResult(0, ""));
    }

    /** isReady: whether the billing service is bound. */
    public boolean g() {
        synchronized (lock) {
            return service != null;
        }
    }

    /** Logs a failed call: its reason, the call and the result. */
    public void H(int reason, int call, BillingResult result) {
        android.util.Log.w("BillingClient", "call " + call + " failed (" + reason + "): " + result.getResponseCode());
    }

    /** The handler that times calls out. */
    public Handler D() {
        return handler;
    }

    /** The executor calls to the service run on. */
    public ExecutorService q() {
        return executor;
    }

    /** The result when a call could not be started. */
    public BillingResult n() {
        return com.android.billingclient.api.d_2.k;
    }

    public void reportError(ConfigResultCallback listener, BillingResult result, int reason, Exception e) {
        listener.onConfig(result, null);
    }

    public void submit(app.billing.params.PurchaseTokenParams params, listener.BillingCallback callback) {
        callback.onResult(new BillingResult(8, "Item not owned."));
    }
}
