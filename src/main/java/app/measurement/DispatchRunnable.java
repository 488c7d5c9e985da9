/*
 * Runs one deferred call on a target whose expected type depends on kind: 0 casts it to Worker and
 * calls execute, and any other value casts it to Handler2 and calls dispatch.
 */
package app.measurement;

/**
 * Runnable that invokes one of two targets, selected by its kind.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Dispatchable target;

    public DispatchRunnable(Dispatchable target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Worker) target).execute();
                return;
            default:
                ((Handler2) target).dispatch();
                return;
        }
    }
}
