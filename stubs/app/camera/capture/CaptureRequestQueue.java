// Stand-in for CameraX's capture-request queue: an entry waiting to be submitted.
package app.camera.capture;

public final class CaptureRequestQueue {
    public static final class Entry {
    }
}
