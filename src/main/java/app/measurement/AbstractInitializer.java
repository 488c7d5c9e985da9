/*
 * Base class for components that their AppMeasurement counts when they are constructed and marks
 * initialized once; checkInitialized throws until the flag is set.
 */
package app.measurement;

public abstract class AbstractInitializer extends ComponentBase {
    public boolean initialized;

    public AbstractInitializer(AppMeasurement appMeasurement) {
        super(appMeasurement);
        // Each subclass instance raises the app's component total once; only initialize raises
        // initializedComponentCount, and only when canInitialize returns false.
        this.app.componentCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!canInitialize()) {
            this.app.initializedComponentCount.incrementAndGet();
            this.initialized = true;
        }
    }
    public abstract boolean canInitialize();
}
