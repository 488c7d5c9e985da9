/*
 * Base for runtime components that must be initialized once. Construction increments the runtime's
 * component count, and a second call to initialize throws.
 */
package app.measurement;

public abstract class InitializableComponent extends RuntimeComponent {

    public boolean initialized;

    public InitializableComponent(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
        this.runtime.componentCount++;
    }

    public final void ensureInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // When onInitialize returns false, the component is marked initialized here
        if (!onInitialize()) {
            this.runtime.initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    /**
     * If this returns true, initialize changes neither the initialized flag nor the runtime's
     * initialized counter.
     */
    public abstract boolean onInitialize();
}
