/*
 * Keeps measurement's service-side state in memory: known apps, user properties per app, pending
 * events and completed uploads. Properties and events are added through the apply and handle
 * methods. A successful upload answer removes the sent events and records the app id, and a failed
 * one logs a warning and keeps the events for a later upload.
 */
package app.measurement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The service side of measurement: the apps it knows, their user properties, events and uploads. */
public class AppComponent {
    public final AppMeasurement measurement;
    public final ConfigDatabase database = new ConfigDatabase();
    public final PackageInfoStore store;
    public ServiceRequest serviceRequest = new ServiceRequest();
    public final Map<String, AppMetadata> apps = new HashMap<>();
    public final Map<String, Map<String, Object>> userProperties = new HashMap<>();
    public final List<EventParcel> events = new ArrayList<>();
    public final List<String> uploadsDone = new ArrayList<>();

    public AppComponent(AppMeasurement measurement) {
        this.measurement = measurement;
        this.store = new PackageInfoStore(measurement.context);
    }

    /**
     * Throws IllegalStateException for a null component and does nothing otherwise.
     */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireInitialized(Object component) {
        checkInitialized(component);
    }

    public void verifyReady() {
        checkInitialized(measurement);
    }

    public void prepare() {
        verifyReady();
    }

    public AppMetadata getAppMetadata(String appId) {
        return apps.get(appId);
    }

    public void clearUserProperty(UserPropertyRequest request, AppMetadata appMetadata) {
        // An app with no stored properties is left as is; no empty map is created.
        Map<String, Object> properties = userProperties.get(request.appId);
        if (properties != null) {
            properties.remove(request.property.name);
        }
    }

    public void applyUserProperty(UserPropertyRequest request, AppMetadata appMetadata) {
        // LinkedHashMap keeps properties in first-set order; setting a name again replaces its
        // value but keeps its position.
        userProperties.computeIfAbsent(request.appId, k -> new LinkedHashMap<>()).put(request.property.name, request.property.getValue());
    }

    public void handleEvent(EventParcel event, String appId) {
        events.add(event);
    }

    /** A 2xx upload answer marks the rows sent; anything else leaves them for the next upload. */
    public void handleUploadResponse(boolean ok, int status, IOException error, byte[] body, String appId, ArrayList rows, Map headers) {
        // All three conditions must hold: for example, status 204 with ok true and no error counts
        // as done, while 304 or a 200 that came with an IOException does not.
        if (ok && error == null && status >= 200 && status < 300) {
            // The app id is added once per successful upload, so it can appear more than once.
            uploadsDone.add(appId);
            // removeAll drops every event equal to any sent row, duplicates included.
            events.removeAll(rows);
        } else {
            // Logs as "Network upload failed. Will retry later. code: 503" for status 503.
            measurement.logger.warning.logValue(status, "Network upload failed. Will retry later. code");
        }
    }
}
