// Stand-in for CameraX's CameraDeviceStateCallbacks: combine hands each device event to every
// callback in order.
package app.camera.bridge;

import android.hardware.camera2.CameraDevice;
import java.util.ArrayList;
import java.util.List;

/**
 * Always wraps the list, even for zero or one callback, where CameraX gives a no-op or that
 * callback.
 */
public final class Callbacks {
    public static CameraDevice.StateCallback combine(List<CameraDevice.StateCallback> callbacks) {
        List<CameraDevice.StateCallback> all = new ArrayList<>(callbacks);
        return new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                for (CameraDevice.StateCallback c : all) c.onOpened(camera);
            }

            @Override
            public void onClosed(CameraDevice camera) {
                for (CameraDevice.StateCallback c : all) c.onClosed(camera);
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                for (CameraDevice.StateCallback c : all) c.onDisconnected(camera);
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                for (CameraDevice.StateCallback c : all) c.onError(camera, error);
            }
        };
    }
}
