/*
 * Turns public API calls into work for the measurement service. Each call captures its data and
 * the clock time on the calling thread, and send() queues the work on the task executor, which
 * submits it to the service connector to run against the bound service with a fresh app
 * descriptor. Queries take the other path, onWorker, which evaluates on the executor and gives the
 * result back to the caller. The event id counter, the consent map and the default parameters are
 * shared by callers on any thread; the last two are guarded by this object's lock.
 */
package app.measurement;

import android.os.Bundle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/** The measurement API: events, user properties, consent and screens, handed to the service on the worker. */
public final class Measurement extends AbstractInitializer implements MeasurementService {
    private final AtomicLong eventIds = new AtomicLong();
    /**
     * A TreeMap, so consent is always walked in key order, both for the bit encoding and for
     * consentString.
     */
    private final Map<String, Boolean> consent = new TreeMap<>();
    /**
     * Replaced as a whole rather than edited in place, and read only under the lock.
     */
    private Bundle defaultParameters = new Bundle();

    public Measurement(AppMeasurement app) {
        super(app);
    }

    @Override
    public boolean canInitialize() {
        return false;
    }

    private void send(ServiceCall call) {
        ServiceConnector connector = app.connector;
        // There are two hops, first onto the executor and then to the connector, so the caller
        // returns before the service sees anything.
        app.executor.schedule(() -> connector.submit(() -> {
            try {
                // The descriptor is built when the call runs on the connector, not when the API
                // call was made.
                call.run(connector.service, connector.createAppDescriptor(false));
            } catch (android.os.RemoteException e) {
                // A RemoteException is logged and dropped, and the call is not retried.
                app.logger.error.logValue(e, "Failed to reach the measurement service");
            }
        }));
    }

    private interface ServiceCall {
        void run(IMeasurementService service, AppDescriptor descriptor) throws android.os.RemoteException;
    }

    private Object onWorker(java.util.concurrent.Callable<Object> callable) {
        // Returns whatever the executor's call gives back; each caller casts it to the type it
        // expects.
        return app.executor.call(callable);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        logEventInternal(origin, name, params);
    }

    /** Drops the event while collection is off; a screen_view becomes a screen transition. */
    @Override
    public void logEventInternal(String origin, String name, Bundle params) {
        if (!app.isEnabled()) {
            return;
        }
        // The caller's bundle is copied so that the caller's later edits cannot change the queued
        // event; a null becomes an empty bundle.
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        if ("screen_view".equals(name)) {
            // A screen_view leaves here before default parameters are merged; the dispatcher later
            // sends it through sendEvent.
            app.dispatcher.onScreenView(bundle, app.clock.currentTimeMillis());
            return;
        }
        sendEvent(origin, name, buildEventBundle(name, bundle, null, false));
    }

    /** Sends the event as it is, with a new event id. */
    public void sendEvent(String origin, String name, Bundle bundle) {
        // Writes _eid into the given bundle itself, so the caller's bundle is changed.
        bundle.putLong("_eid", generateEventId());
        EventPayload payload = new EventPayload(name, origin, bundle, app.clock.currentTimeMillis());
        send((service, descriptor) -> service.logEvent(payload, descriptor));
    }

    /** The default parameters the event does not set, then the event's own. */
    public Bundle buildEventBundle(String name, Bundle params, Object unused, boolean immediate) {
        Bundle bundle;
        synchronized (this) {
            bundle = new Bundle(defaultParameters);
        }
        if (params != null) {
            // Event values override defaults with the same key: defaults {a=1, b=2} with params
            // {b=3} give {a=1, b=3}.
            bundle.putAll(params);
        }
        return bundle;
    }

    @Override
    public void setDefaultEventParameters(Bundle bundle) {
        // The copy replaces the defaults instead of merging with them; a null clears them all.
        Bundle parameters = bundle == null ? new Bundle() : new Bundle(bundle);
        synchronized (this) {
            defaultParameters = parameters;
        }
        send((service, descriptor) -> service.setDefaultEventParameters(descriptor, parameters));
    }

    public void setUserProperty(String origin, String name, Object value) {
        UserPropertyParcel property = new UserPropertyParcel(name, value, origin, app.clock.currentTimeMillis());
        send((service, descriptor) -> service.setUserProperty(property, descriptor));
    }

    /** Merges the consent; storage consent goes to the service as storage consent settings. */
    public void setConsent(Map<String, Boolean> settings) {
        long bits;
        synchronized (this) {
            consent.putAll(settings);
            bits = 0;
            int i = 0;
            for (Boolean granted : consent.values()) {
                // Each key, in sorted order, takes two bits at position 2*i: 01 for granted and 10
                // for denied. For example, {ad_storage=true, analytics_storage=false} gives 1 | (2
                // << 2) = 9.
                bits |= (granted ? 1L : 2L) << (2 * i++);
            }
        }
        TimedValue value = new TimedValue(ConsentType.CONSENT.ordinal(), app.clock.currentTimeMillis(), bits);
        send((service, descriptor) -> service.setConsent(descriptor, value));
        ServiceConnector connector = app.connector;
        // Only the keys given in this call decide the branch, not the merged map.
        if (settings.containsKey("ad_storage") || settings.containsKey("analytics_storage")) {
            app.executor.schedule(() -> connector.submit(new ActionRunnable(1, connector)));
        } else {
            app.executor.schedule(() -> connector.submit(new BackgroundTask(connector, connector.createAppMetadata())));
        }
    }

    public synchronized String consentString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Boolean> entry : consent.entrySet()) {
            // For example, "ad_storage=granted;analytics_storage=denied;"; with no consent set,
            // the result is empty.
            sb.append(entry.getKey()).append(entry.getValue() ? "=granted;" : "=denied;");
        }
        return sb.toString();
    }

    public void resetAnalyticsData() {
        send((service, descriptor) -> service.resetData(descriptor));
    }

    public void setSessionTimeoutDuration(long duration) {
        // Assigned on the worker so that it takes effect in order with the work already queued
        // there.
        app.executor.schedule(() -> app.callbacks.session.timeout = duration);
    }

    public Long getSessionId() {
        // The session is asked with the time at which the worker runs the callable, not the time
        // of the call.
        return (Long) onWorker(() -> app.callbacks.session.sessionId(app.clock.currentTimeMillis()));
    }

    @Override
    public String getAppInstanceId() {
        ServiceConnector connector = app.connector;
        return (String) onWorker(() -> {
            connector.submit(() -> { });
            // The service is read inside the callable, so the result reaches the caller, while
            // send() discards results.
            return connector.service.getAppInstanceId(connector.createAppDescriptor(false));
        });
    }

    @Override
    public List getConditionalUserProperties(String origin, String name) {
        ServiceConnector connector = app.connector;
        return (List) onWorker(() -> {
            connector.submit(() -> { });
            return connector.service.getConditionalUserProperties(null, origin, name);
        });
    }

    @Override
    public Map getUserProperties(String origin, String name, boolean includeInternal) {
        ServiceConnector connector = app.connector;
        List properties = (List) onWorker(() -> {
            connector.submit(() -> { });
            return connector.service.getUserProperties(origin, name, includeInternal, connector.createAppDescriptor(false));
        });
        Map<String, Object> map = new HashMap<>();
        for (Object o : properties) {
            UserPropertyParcel property = (UserPropertyParcel) o;
            // A name that appears twice keeps the later value.
            map.put(property.name, property.value);
        }
        return map;
    }

    @Override
    public String getAppId() {
        return app.context.getPackageName();
    }

    @Override
    public String getCurrentScreenClass() {
        EventRecord current = app.dispatcher.current;
        // Read straight from the dispatcher's volatile field, off the worker; null until a screen
        // has become current.
        return current == null ? null : current.origin;
    }

    @Override
    public String getCurrentScreenName() {
        EventRecord current = app.dispatcher.current;
        return current == null ? null : current.name;
    }

    @Override
    public long generateEventId() {
        // Ids start at 1 and never repeat within this instance, whatever thread asks.
        return eventIds.incrementAndGet();
    }

    @Override
    public int getMaxUserProperties(String origin) {
        // The limit is the global flag read with a null app id, with a default of 25, narrowed
        // from long to int.
        return (int) app.config.getLong(null, ConfigKeys.MAX_USER_PROPERTIES);
    }

    @Override
    public void beginAdUnitExposure(String adUnitId) {
        // The start time is taken now, on the calling thread, so waiting in the executor's queue
        // does not shift it.
        app.executor.schedule(new VisibleAdCounter(app.adSession, adUnitId, app.clock.currentTimeMillis()));
    }

    @Override
    public void endAdUnitExposure(String adUnitId) {
        app.executor.schedule(() -> app.adSession.end(adUnitId));
    }
}
