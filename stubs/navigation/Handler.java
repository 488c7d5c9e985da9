// Stand-in for the androidx navigation-event library: a handler of back events, active or not,
// attached to at most one Dispatcher.
package navigation;

public abstract class Handler<T> {
    private final T info;
    private boolean active;
    private Dispatcher cancellable;

    public Handler(T info, boolean active) {
        this.info = info;
        this.active = active;
    }

    public void handleOnBackPressed() {}

    public void handleOnBackCancelled() {}

    public void handleOnBackStarted(BackEvent event) {}

    public void handleOnBackProgressed(BackEvent event) {}

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Dispatcher getCancellable() {
        return cancellable;
    }

    public void setCancellable(Dispatcher cancellable) {
        this.cancellable = cancellable;
    }

    /** Detaches this handler from its dispatcher. */
    public void cancel() {
        if (cancellable != null) {
            cancellable.remove(this);
            cancellable = null;
        }
    }
}
