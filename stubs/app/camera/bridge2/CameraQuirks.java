// Stand-in for a CameraX camera-info part (CameraQuirks).
package app.camera.bridge2;

public interface CameraQuirks {}
