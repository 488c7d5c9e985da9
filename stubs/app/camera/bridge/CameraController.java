// Plain stand-in for CameraX's Camera2CameraImpl as its configAndClose step sees it: the attached
// use cases' session setup, the session repository's device callback, the camera manager, the
// camera's info and executor, and its debug log.
package app.camera.bridge;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import app.camera.interop.CameraInfoInterop;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CameraController {
    public final AttachState attachState = new AttachState();
    public final SessionHolder sessionHolder = new SessionHolder();
    public final ManagerCompat cameraManager;
    public final CameraInfoInterop.Impl cameraInfo;
    public final Executor executor;
    public final List<String> log = new ArrayList<>();

    public CameraController(CameraManager manager, String cameraId, Executor executor) {
        this.cameraManager = new ManagerCompat(manager);
        this.cameraInfo = new CameraInfoInterop.Impl(cameraId);
        this.executor = executor;
    }

    public void debugLog(String message) {
        log.add(message);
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
