// Stand-in for a CameraX task that completes once its session's resource is released.
package app.camera.bridge2;

public class PendingTask {
    public boolean completed;

    public void complete() {
        completed = true;
    }
}
