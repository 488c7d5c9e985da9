package app.measurement;

import android.os.Bundle;

/** Engagement time: from a resume to the following pause. */
public final class SessionTimer {
    public final ActivityCallbacks owner;
    public long resumeTime;
    public long elapsedAtResume;

    public SessionTimer(ActivityCallbacks owner) {
        this.owner = owner;
    }

    public void update(long now, long elapsedRealtime) {
        resumeTime = now;
        elapsedAtResume = elapsedRealtime;
    }

    /** Sends the engagement (_e with _et in ms) up to the pause. */
    public void recordEngagement(long pauseTime) {
        owner.session.lastTime = pauseTime;
        long engaged = pauseTime - resumeTime;
        if (resumeTime == 0 || engaged <= 0) {
            return;
        }
        resumeTime = 0;
        Bundle bundle = new Bundle();
        bundle.putLong("_et", engaged);
        owner.app.measurement.sendEvent("auto", "_e", bundle);
    }
}
