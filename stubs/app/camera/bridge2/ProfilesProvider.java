// Stand-in for a CameraX camera-info part (ProfilesProvider).
package app.camera.bridge2;

public interface ProfilesProvider {}
