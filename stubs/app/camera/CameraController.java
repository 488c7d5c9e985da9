// Plain stand-in for CameraX's camera2 camera (the camera device's stack): its state, the
// session it holds, its trackers, its executor and its scheduler's pending tasks.
package app.camera;

import android.util.Log;
import app.camera.bridge.ErrorInfo;
import app.camera.bridge2.RecordingState;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraController {
    public enum CameraState { INITIALIZED, OPENING, OPENED, CLOSING, RELEASING, RELEASED }

    public final Executor executor;
    public CameraState state = CameraState.OPENED;
    public ErrorInfo error;
    public Object activeSession;
    public final StateObservable stateObservable = new StateObservable();
    public final Tracker sessionTracker = new Tracker();
    public final Tracker configTracker = new Tracker();

    public CameraController(Executor executor) {
        this.executor = executor;
    }

    public void debugLog(String message) {
        Log.d("CameraController", message);
    }

    public void setState(CameraState state, ErrorInfo error, boolean notify) {
        this.state = state;
        this.error = error;
    }

    public void closeActiveSession() {
        activeSession = null;
        finishRelease();
    }

    public void finishRelease() {
        setState(CameraState.RELEASED, error, true);
    }

    public static final class StateObservable {
        public RecordingState.StateEvent event;
        public ErrorInfo error;

        public void publish(RecordingState.StateEvent event, ErrorInfo error) {
            this.event = event;
            this.error = error;
        }
    }

    public static final class Tracker {
        public int tracked;

        public void reset() {
            tracked = 0;
        }
    }

    public static final class Scheduler {
        public final CameraController controller;

        public Scheduler(CameraController controller) {
            this.controller = controller;
        }

        public static final class PendingTask {
            public final AtomicBoolean scheduled = new AtomicBoolean();
            public final Scheduler scheduler;
            public final Runnable runnable;

            public PendingTask(Scheduler scheduler, Runnable runnable) {
                this.scheduler = scheduler;
                this.runnable = runnable;
            }
        }
    }
}
