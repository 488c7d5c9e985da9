package app.measurement;

/** The pause handling waiting for its delay. */
public final class PauseState {
    public final Object owner;
    public Runnable pendingTask;

    public PauseState(ActivityCallbacks owner) {
        this.owner = owner;
    }
}
