/*
 * Runs one of three deferred jobs chosen by kind, with payload and target holding different types
 * for each kind and cast inside run. Kind 0 sends app metadata as consent settings to the service
 * held by a ServiceConnector. Kind 1 hands a fixed billing result to a callback. Any other kind
 * builds a shared map from asset files once, guarded by a lock, and then checks a key against it.
 */
package app.measurement;

import android.content.Context;
import android.os.RemoteException;

import billing.BillingConnector;
import collections.ReadOnlyMap;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.measurement.P9;
import com.google.android.gms.internal.measurement.Q9;
import com.google.android.gms.internal.measurement.X0_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.f8;
import com.google.android.gms.internal.measurement.w0_2;
import listener.BillingCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Builds a kind 0 task, and a null connector fails here rather than later on the worker
     * thread.
     */
    public BackgroundTask(ServiceConnector c, AppMetadata appMetadata) {
        this.kind = 0;
        this.payload = appMetadata;
        Objects.requireNonNull(c);
        this.target = c;
    }

    /**
     * The caller must pass a payload and target whose types match the casts run makes for this
     * kind, or run throws ClassCastException.
     */
    public BackgroundTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceConnector c;
                IRemoteCallback service;
                AppMetadata appMetadata;
                c = (ServiceConnector) this.target;
                service = c.service;
                MeasurementRuntime runtime = c.runtime;
                // With no service bound, the consent settings are dropped and only logged, and
                // afterServiceCall is not run.
                if (service == null) {
                    AppLogger logger = runtime.logger;
                    MeasurementRuntime.ensureInitialized(logger);
                    logger.error.log("Failed to send consent settings to service");
                    return;
                }
                try {
                    appMetadata = (AppMetadata) this.payload;
                    service.sendConsentSettings(appMetadata);
                    // Reached only after a successful send, because a RemoteException jumps past
                    // it to the logging branch.
                    c.afterServiceCall();
                    return;
                } catch (RemoteException e) {
                    AppLogger logger2 = runtime.logger;
                    MeasurementRuntime.ensureInitialized(logger2);
                    logger2.error.logWithValue(e, "Failed to send consent settings to the service");
                    return;
                }
            case 1:
                BillingConnector connector = (BillingConnector) this.payload;
                // Throws NullPointerException here when the payload is null, before any result is
                // delivered.
                connector.getClass();
                BillingResult result = d_2.l;
                connector.deliverResult((BillingCallback) this.target, result, 24, null);
                return;
            default:
                Context context = ((f8) this.payload).b;
                // Double-checked lazy setup: the shared map is read once without locking and read
                // again under the lock, so only one thread builds it and the others reuse that
                // result.
                ReadOnlyMap map = P9.c;
                if (map == null) {
                    Object obj = P9.b;
                    synchronized (obj) {
                        map = P9.c;
                        if (map == null) {
                            ReadOnlyMap.Builder builder = ReadOnlyMap.builder();
                            String str = "phenotype";
                            try {
                                String[] names = context.getAssets().list(str);
                                // When list returns null, no entries are added and an empty map is
                                // built and stored.
                                if (names != null) {
                                    int length = names.length;
                                    int i = 0;
                                    while (true) {
                                        if (i >= length) {
                                            break;
                                        } else {
                                            String name = names[i];
                                            // Only assets with this suffix are parsed, and every
                                            // other name is skipped.
                                            if (name.endsWith("_package_metadata.binarypb")) {
                                                // The capacity name.length() + 10 covers the ten
                                                // characters of "phenotype/", and try-with-resources
                                                // closes each stream even when parsing throws.
                                                try (InputStream stream = context.getAssets().open(new StringBuilder(name.length() + 10).append(str).append("/").append(name).toString())) {
                                                    w0_2 ignoredRegistry = w0_2.b;
                                                    int ignoredValue = b0_2.a;
                                                    P9 p9 = new P9(context, Q9.A(stream, w0_2.c));
                                                    // A parse failure of type X0_2 is caught per file,
                                                    // so one bad file skips only its own entry.
                                                    builder.put(p9.a, p9);
                                                } catch (X0_2 e2) {
                                                    new StringBuilder(name.length() + 45);
                                                }
                                            }
                                            i++;
                                        }
                                    }
                                }
                            } catch (IOException e3) {
                                // Reading stops here; the entries collected so far are still used
                            }
                            // Built and stored even when an IOException cut reading short, so
                            // later runs find a non-null map and never scan the assets again.
                            map = builder.build(true);
                            P9.c = map;
                        }
                    }
                }
                String key = (String) this.target;
                if (!map.containsKey(key)) {
                    new StringBuilder(key.length() + 173);
                }
                return;
        }
    }
}
