/*
 * Declares the calls the client makes into the measurement service; most of them take the app's
 * AppDescriptor so the service knows which app is calling. The single default method maps the
 * IRemoteCallback consent entry onto uploadBatch.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import java.util.List;

/** The measurement service's binder interface. */
public interface IMeasurementService extends IRemoteCallback {
    void logEvent(EventPayload eventPayload, AppDescriptor appDescriptor);

    void setUserProperty(UserPropertyParcel userProperty, AppDescriptor appDescriptor);

    void resetData(AppDescriptor appDescriptor);

    /**
     * ConnectorTask sends the screen's timestamp as the id, and sends id 0 with a null name and
     * class when there is no current screen.
     */
    void logTimeEvent(long id, String name, String screenClass, String appId);

    void setConsent(AppDescriptor appDescriptor, TimedValue timedValue);

    void endSession(AppDescriptor appDescriptor);

    void resetAppState(AppDescriptor appDescriptor);

    /**
     * The only declared method that throws RemoteException, which is why the default
     * sendConsentSettings may throw it.
     */
    void uploadBatch(AppDescriptor appDescriptor) throws RemoteException;

    /**
     * Measurement passes a null app id here.
     */
    List getConditionalUserProperties(String appId, String origin, String name);

    List getUserProperties(String origin, String name, boolean includeInternal, AppDescriptor appDescriptor);

    void clearConditionalUserProperty(ConditionalPropertyParcel conditionalProperty, AppDescriptor appDescriptor);

    void registerCallback(AppDescriptor appDescriptor, TimedBundle timedBundle, ServiceResultCallback callback);

    void setDefaultEventParameters(AppDescriptor appDescriptor, Bundle bundle);

    void onAppResume(AppDescriptor appDescriptor);

    String getAppInstanceId(AppDescriptor appDescriptor);

    void startAsync(AppDescriptor appDescriptor);

    List getConditionalUserPropertiesFiltered(String origin, String name, AppDescriptor appDescriptor);

    void resetDataAsync(AppDescriptor appDescriptor);

    byte[] getEventBytes(EventPayload eventPayload, String appId);

    void registerBundleCallback(AppDescriptor appDescriptor, Bundle bundle, BundleCallback bundleCallback);

    List getUserPropertiesByOrigin(String appId, String origin, String name, boolean includeInternal);

    AppInstanceInfo getAppInstanceInfo(AppDescriptor appDescriptor);

    /** Consent settings reach the service with the app's descriptor (code 25). */
    @Override
    default void sendConsentSettings(AppMetadata appMetadata) throws RemoteException {
        // AppMetadata is an AppDescriptor, so the metadata is passed on unchanged as the
        // descriptor.
        uploadBatch(appMetadata);
    }
}
