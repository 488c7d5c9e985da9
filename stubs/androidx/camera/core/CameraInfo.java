// Stand-in for CameraX's androidx.camera.core.CameraInfo: a camera's lens facing.
package androidx.camera.core;

public interface CameraInfo {
    int getLensFacing();
}
