/*
 * Runs calls against the measurement service on the worker thread, binding the service on the
 * first call. Also builds app descriptors from the package name, the version name and the consent
 * string, and records when the service was last called.
 */
package app.measurement;

import android.content.pm.PackageInfo;
import com.google.android.gms.measurement.AppMeasurementService;

/** The worker's link to the measurement service, bound on first use. */
public final class ServiceConnector extends InitializableComponent {
    public IMeasurementService service;
    public long lastServiceCall;

    public ServiceConnector(MeasurementRuntime runtime) {
        super(runtime);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public void checkWorkerThread() {
        runtime.executor.checkOnWorkerThread();
    }

    /** Runs the call on the worker once the service is bound. */
    public void submit(Runnable call) {
        // Throws IllegalStateException off the worker thread, so the service field below is only
        // read and set from that one thread.
        checkWorkerThread();
        // The bind happens once; later submits reuse the same proxy.
        if (service == null) {
            service = new MeasurementServiceProxy(AppMeasurementService.bind(runtime.context));
        }
        // The call runs at once on the current thread; it is not queued.
        call.run();
    }

    public AppDescriptor createAppDescriptor(boolean reset) {
        return new AppDescriptor(runtime.context.getPackageName(), appVersion(), runtime.measurement.consentString(), reset);
    }

    /**
     * Same fields as createAppDescriptor, with reset always false.
     */
    public AppMetadata createAppMetadata() {
        return new AppMetadata(runtime.context.getPackageName(), appVersion(), runtime.measurement.consentString(), false);
    }

    private String appVersion() {
        try {
            PackageInfo info = runtime.context.getPackageManager().getPackageInfo(runtime.context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public void onServiceCalled() {
        // Wall-clock milliseconds from the runtime's clock.
        lastServiceCall = runtime.clock.currentTimeMillis();
    }

    public void afterServiceCall() {
        onServiceCalled();
    }
}
