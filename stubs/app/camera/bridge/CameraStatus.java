// Stand-in for CameraX CameraState.
package app.camera.bridge;

public interface CameraStatus {}
