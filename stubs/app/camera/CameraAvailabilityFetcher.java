// Stand-in for CameraX camera2's camera-presence source: lists the device's camera ids through the
// camera manager and keeps what was last published; g is the camera executor its fetches run on.
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import app.camera.compat.CameraAccessFailure;
import java.util.List;
import java.util.concurrent.Executor;

public class CameraAvailabilityFetcher {
    public final Manager cameraManager;
    public Executor g = Runnable::run;
    public List<?> published;
    public Throwable publishedError;

    public CameraAvailabilityFetcher(CameraManager manager) {
        cameraManager = new Manager(manager);
    }

    public void publish(List<?> groups, Throwable error) {
        published = groups;
        publishedError = error;
    }

    public static final class Manager {
        private final CameraManager manager;

        Manager(CameraManager manager) {
            this.manager = manager;
        }

        public String[] getCameraIdList() throws CameraAccessFailure {
            try {
                return manager.getCameraIdList();
            } catch (CameraAccessException e) {
                throw new CameraAccessFailure(e);
            }
        }
    }
}
