/*
 * Applies or clears one user property for an app when run, after the component confirms it is
 * ready. A null property value clears the property and any other value applies it. Both paths look
 * up the app's metadata by appId and do nothing when none is found.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

public final class UpdateTask implements Runnable {
    public final UserPropertyRequest request;
    public final ClientConnection service;

    public UpdateTask(ClientConnection service, UserPropertyRequest request) {
        this.request = request;
        this.service = service;
    }

    @Override
    public final void run() {
        ClientConnection service = this.service;
        service.component.verifyReady();
        UserPropertyRequest request = this.request;
        Object value = request.property.getValue();
        AppComponent component = service.component;
        if (value == null) {
            // getClass throws NullPointerException if the component is null, before the appId
            // check.
            component.getClass();
            String appId = request.appId;
            // checkNotEmpty throws on a null or empty appId, so such a request fails instead of
            // being silently skipped.
            Preconditions.checkNotEmpty(appId);
            AppMetadata appMetadata = component.getAppMetadata(appId);
            if (appMetadata != null) {
                component.clearUserProperty(request, appMetadata);
            }
        } else {
            component.getClass();
            String appId2 = request.appId;
            Preconditions.checkNotEmpty(appId2);
            AppMetadata appMetadata2 = component.getAppMetadata(appId2);
            if (appMetadata2 != null) {
                component.applyUserProperty(request, appMetadata2);
            }
        }
    }
}
