package app.measurement;

/** The current session: it starts on a resume after the background and ends when the timeout passes in the background. */
public final class SessionState {
    public final ActivityCallbacks owner;
    public final DelayedTask pendingTask;
    public long startTime;
    public long lastTime;
    public long timeout;

    public SessionState(ActivityCallbacks owner) {
        this.owner = owner;
        this.timeout = owner.app.config.getLong(null, ConfigKeys.SESSION_TIMEOUT);
        this.pendingTask = new DelayedTask(owner.app) {
            @Override
            public void startUpload() {
                startTime = 0;
            }
        };
    }

    /** The session's start in seconds, or null when there is none. */
    public Long sessionId(long now) {
        if (startTime == 0 || (owner.inBackground && now - lastTime > timeout)) {
            return null;
        }
        return startTime / 1000;
    }
}
