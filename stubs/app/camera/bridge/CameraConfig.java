// Stand-in for CameraX CameraConfig.
package app.camera.bridge;

public interface CameraConfig {}
