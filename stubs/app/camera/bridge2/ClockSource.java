// Stand-in for a CameraX camera-info part (ClockSource).
package app.camera.bridge2;

public interface ClockSource {}
