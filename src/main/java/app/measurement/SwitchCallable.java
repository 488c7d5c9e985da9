/*
 * Callable whose mode picks one of two jobs over two untyped arguments. Mode 0 takes a
 * ServiceContext and a package name and returns a map describing the app and measurement versions.
 * Any other mode takes a BillingConnection and a ConfigResultCallback, sends a request through the
 * billing service's x method, reports failures to the callback and returns null.
 */
package app.measurement;

import android.os.Bundle;
import android.os.DeadObjectException;

import app.pigeon.ConfigResultCallback;

import billing.BillingConnection;
import billing.ConfigResultReceiver;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class SwitchCallable implements Callable {
    /**
     * 0 selects the app-info map and any other value the billing request; the casts of first and
     * second throw if the arguments don't match the mode.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public SwitchCallable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                ServiceContext context = (ServiceContext) this.first;
                final PackageInfoStore p_store = context.service.store;
                AppComponent.requireInitialized(p_store);
                final String packageName = (String) this.second;
                AppInfo appInfo = p_store.getAppInfo(packageName);
                final HashMap map = new HashMap();
                map.put("platform", "android");
                map.put("package_name", packageName);
                context.app.config.getGmpVersion();
                // gmp_version is the fixed value 161000, stored as a Long.
                map.put("gmp_version", 161000L);
                // With no stored AppInfo for the package, only platform, package_name and
                // gmp_version are returned. app_version is also left out when its value is null,
                // while app_version_int and dynamite_version are added whenever AppInfo exists.
                if (appInfo != null) {
                    String version = appInfo.getAppVersion();
                    if (version != null) {
                        map.put("app_version", version);
                    }
                    map.put("app_version_int", appInfo.getAppVersionInt());
                    map.put("dynamite_version", appInfo.getDynamiteVersion());
                }
                return map;
            default:
                BillingConnection client = (BillingConnection) this.first;
                ConfigResultCallback listener = (ConfigResultCallback) this.second;
                client.getClass();
                try {
                    if (false) {
                        throw (DeadObjectException) null;
                    }
                    com.google.android.gms.internal.play_billing.g_2 service;
                    // The service reference is read once under the client's lock and then used
                    // from a local, so a concurrent change after this point doesn't alter which
                    // service gets the call.
                    synchronized (client.lock) {
                        service = client.service;
                    }
                    // With no connected service, code 119 with the d_2.k result is reported
                    // through the callback and nothing is sent.
                    if (service == null) {
                        client.reportError(listener, com.android.billingclient.api.d_2.k, 119, null);
                        return null;
                    }
                    String packageName2 = client.context.getPackageName();
                    String key = client.version;
                    long b = client.sessionId;
                    int i = com.google.android.gms.internal.play_billing.L0_2.a;
                    Bundle bundle = new Bundle();
                    // The request bundle is filled from the client's version and session id via
                    // L0_2.b before the call.
                    com.google.android.gms.internal.play_billing.L0_2.b(bundle, key, b);
                    // The listener, callback executor and event logger go into a
                    // ConfigResultReceiver passed with the request; this branch returns null on
                    // every path.
                    service.x(packageName2, bundle, new ConfigResultReceiver(listener, client.callbackExecutor, client.eventLogger));
                    return null;
                } catch (DeadObjectException e) {
                    client.reportError(listener, com.android.billingclient.api.d_2.k, 69, e);
                    return null;
                } catch (Exception e2) {
                    client.reportError(listener, com.android.billingclient.api.d_2.i, 69, e2);
                    return null;
                }
        }
    }
}
