package app.measurement;

/** After the pause delay: the app is in the background, engagement is recorded and the session timeout starts. */
public final class PauseRunnable implements Runnable {
    private final PauseState state;
    private final long now;
    private final long time;

    public PauseRunnable(PauseState state, long now, long time) {
        this.state = state;
        this.now = now;
        this.time = time;
    }

    @Override
    public void run() {
        ActivityCallbacks callbacks = (ActivityCallbacks) state.owner;
        callbacks.app.executor.schedule(() -> {
            callbacks.checkOnWorkerThread();
            state.pendingTask = null;
            callbacks.inBackground = true;
            callbacks.app.prefs.backgrounded.set(true);
            callbacks.sessionTimer.recordEngagement(time);
            callbacks.session.pendingTask.schedule(callbacks.session.timeout);
            callbacks.app.dispatcher.onActivityPaused(now);
        });
    }
}
