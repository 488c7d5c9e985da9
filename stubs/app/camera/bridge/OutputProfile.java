// Stand-in for CameraX's supported dynamic-range profile.
package app.camera.bridge;

public interface OutputProfile {}
