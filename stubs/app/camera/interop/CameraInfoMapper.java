// Stand-in for CameraX's Camera2CameraInfo.from: the camera2 view of a camera's info.
package app.camera.interop;

import app.camera.bridge.CameraInfoHolder;

public final class CameraInfoMapper {
    public static Object from(CameraInfoHolder cameraInfo) {
        return new CameraInfoInterop(cameraInfo.cameraId, cameraInfo.characteristics);
    }
}
