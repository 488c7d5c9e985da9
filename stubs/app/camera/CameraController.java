// Plain stand-in for CameraX's camera2 camera (the camera device's stack): its state, the
// session it holds, its trackers, its executor and its scheduler's pending tasks; for its
// configAndClose step, the attached use cases' session setup, the session repository's device
// callback, the camera manager and the camera's info.
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import app.camera.interop.CameraInfoInterop;
import app.camera.bridge.ErrorInfo;
import app.camera.bridge2.RecordingState;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a camera's state, session and collaborators as plain fields; unlike CameraX's camera2
 * camera, it opens, configures and schedules nothing itself.
 */
public class CameraController {
    public enum CameraState { INITIALIZED, OPENING, OPENED, CLOSING, RELEASING, RELEASED }

    public final Executor executor;
    /**
     * Starts as OPENED, whereas CameraX's camera begins INITIALIZED.
     */
    public CameraState state = CameraState.OPENED;
    public ErrorInfo error;
    public Object activeSession;
    public final StateObservable stateObservable = new StateObservable();
    public final Tracker sessionTracker = new Tracker();
    public final Tracker configTracker = new Tracker();

    public final AttachState attachState = new AttachState();
    public final SessionHolder sessionHolder = new SessionHolder();
    public ManagerCompat cameraManager;
    public CameraInfoInterop.Impl cameraInfo;

    public CameraController(Executor executor) {
        this.executor = executor;
    }

    public CameraController(CameraManager manager, String cameraId, Executor executor) {
        this(executor);
        this.cameraManager = new ManagerCompat(manager);
        this.cameraInfo = new CameraInfoInterop.Impl(cameraId);
    }

    public void debugLog(String message) {
        Log.d("CameraController", message);
    }

    /**
     * The notify flag is ignored and stateObservable is left untouched, unlike CameraX, which
     * publishes each new state.
     */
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

    public static final class AttachState {
        public final List<CameraDevice.StateCallback> deviceStateCallbacks = new ArrayList<>();

        public AttachState activeBuilder() {
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(new ArrayList<>(deviceStateCallbacks));
        }
    }

    public static final class SessionConfig {
        public final List<CameraDevice.StateCallback> deviceStateCallbacks;

        SessionConfig(List<CameraDevice.StateCallback> deviceStateCallbacks) {
            this.deviceStateCallbacks = deviceStateCallbacks;
        }
    }

    /** The session repository: its device callback sees the device's states. */
    public static final class SessionHolder {
        public final List<String> states = new ArrayList<>();
        public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                states.add("opened");
            }

            @Override
            public void onClosed(CameraDevice camera) {
                states.add("closed");
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                states.add("disconnected");
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                states.add("error " + error);
            }
        };
    }

    public static final class ManagerCompat {
        public final Impl impl;

        ManagerCompat(CameraManager manager) {
            impl = new Impl(manager);
        }

        public static final class Impl {
            public final CameraManager manager;

            Impl(CameraManager manager) {
                this.manager = manager;
            }
        }
    }
}
