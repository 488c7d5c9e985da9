/*
 * Builds the runtime's parts in a fixed order inside the constructor, initializing each part
 * before the next is made, then hooks the activity callbacks into the application's lifecycle.
 * Each part receives this object and reaches the others through its public fields and getters, so
 * these fields are the state the parts share. The static check methods let callers assert that a
 * part exists and finished initialization, and every alias delegates to checkInitializedComponent.
 */
package app.measurement;

import android.app.Application;
import android.content.Context;
import java.util.concurrent.atomic.AtomicInteger;
import timing.TimeSource;

/** The measurement runtime: its parts, made and initialized once per process. */
public abstract class AppMeasurement implements AppServices {
    public final Context context;
    public int componentCount;
    /**
     * Counts parts that finished initialization; initializedCount is the same AtomicInteger
     * object, so both names see every update.
     */
    public final AtomicInteger initializedComponentCount = new AtomicInteger();
    public final AtomicInteger initializedCount = initializedComponentCount;
    public final TimeSource clock = new TimeSource();
    public final AppConfig config;
    public final AppLogger logger;
    public final PrefsStore prefs;
    public final TaskExecutor executor;
    /**
     * The same object as executor, not a second worker.
     */
    public final TaskExecutor scheduler;
    public final Measurement measurement;
    public final ServiceConnector connector;
    public final EventDispatcher dispatcher;
    public final AdSession adSession;
    public final ActivityCallbacks callbacks;

    protected AppMeasurement(Context context) {
        // The cast requires the concrete object to be a MeasurementRuntime; any other subclass
        // fails here with ClassCastException before any field is set.
        MeasurementRuntime runtime = (MeasurementRuntime) this;
        this.context = context;
        // Config comes first, then the logger and prefs, so parts made later can already read
        // settings, log and check isEnabled while they are built.
        config = new AppConfig(this);
        config.initialize();
        logger = new AppLogger(this);
        logger.initialize();
        prefs = new PrefsStore(this);
        prefs.initialize();
        executor = new TaskExecutor(runtime);
        executor.initialize();
        scheduler = executor;
        measurement = new Measurement(this);
        measurement.initialize();
        connector = new ServiceConnector(runtime);
        connector.initialize();
        // The dispatcher and the ad session get no initialize call.
        dispatcher = new EventDispatcher(this);
        adSession = new AdSession(this);
        callbacks = new ActivityCallbacks(runtime);
        callbacks.initialize();
        // Lifecycle callbacks are registered only when the context is the Application itself; with
        // any other context, activity events never reach callbacks.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(callbacks);
        }
    }

    /** Collection is on unless it was turned off. */
    public boolean isEnabled() {
        // Read from SharedPreferences on each call, and true when the key was never written.
        return prefs.measurementEnabled.get();
    }

    public ServiceConnector getServiceConnector() {
        return connector;
    }

    @Override
    public ConfigProvider getConfig() {
        return config;
    }

    @Override
    public AppLogger getLogger() {
        return logger;
    }

    @Override
    public TimeSource getClock() {
        return clock;
    }

    @Override
    public TaskExecutor getTaskExecutor() {
        return executor;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /** Throws unless the component was made and initialized. */
    public static void checkInitializedComponent(Object component) {
        // A null component means it was never made; any non-null object of neither known type
        // passes without a check.
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        // AbstractInitializer is tested first, so a component of both types goes through
        // checkInitialized only.
        if (component instanceof AbstractInitializer) {
            ((AbstractInitializer) component).checkInitialized();
        } else if (component instanceof InitializableComponent) {
            ((InitializableComponent) component).ensureInitialized();
        }
    }

    public static void checkComponent(Object component) {
        checkInitializedComponent(component);
    }

    public static void requireLogger(Object component) {
        checkInitializedComponent(component);
    }

    public static void requireMeasurement(Object component) {
        checkInitializedComponent(component);
    }

    public static void checkInitialized(Object component) {
        checkInitializedComponent(component);
    }

    public static void ensureInitialized(Object component) {
        checkInitializedComponent(component);
    }
}
