/*
 * Performs one of several small actions on a stored target, chosen by kind, so that each action
 * can be posted anywhere a Runnable is accepted. Kind 0 clears an EventDispatcher's delayed task.
 * Kind 1 sends the connector's app descriptor to the bound measurement service through
 * uploadBatch. Kind 2 calls b on a K9. Any other kind runs the target itself as a Runnable.
 */
package app.measurement;

import android.os.Process;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.K9;

import java.util.Objects;

// kind selects which action is performed on target
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ActionRunnable(EventDispatcher eventDispatcher) {
        this.kind = 0;
        Objects.requireNonNull(eventDispatcher);
        this.target = eventDispatcher;
    }

    /**
     * This constructor checks neither null nor type. run casts target according to kind, so a
     * mismatched pair fails with ClassCastException only when run executes.
     */
    public ActionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((EventDispatcher) obj).delayedTask = null;
                return;
            case 1:
                ServiceConnector serviceConnector = (ServiceConnector) obj;
                IMeasurementService measurementService = serviceConnector.service;
                MeasurementRuntime runtime = serviceConnector.runtime;
                // When no service is bound, the failure is logged and the action is dropped, not
                // retried.
                if (measurementService == null) {
                    AppLogger appLogger = runtime.logger;
                    MeasurementRuntime.checkInitialized(appLogger);
                    appLogger.error.log("Failed to send storage consent settings to service");
                    return;
                }
                try {
                    measurementService.uploadBatch(serviceConnector.createAppDescriptor(false));
                    // This is reached only when uploadBatch returned without a RemoteException.
                    serviceConnector.onServiceCalled();
                    return;
                } catch (RemoteException e) {
                    AppLogger appLogger2 = runtime.logger;
                    MeasurementRuntime.checkInitialized(appLogger2);
                    appLogger2.error.logValue(e, "Failed to send storage consent settings to the service");
                    return;
                }
            case 2:
                ((K9) obj).b();
                return;
            default:
                Process.setThreadPriority(0);
                ((Runnable) obj).run();
                return;
        }
    }
}
