// Plain stand-in for CameraX's Camera2 camera control: each session update gets the next id.
package app.camera.camera2;

public class Camera2Control {
    public long sessionUpdates;

    public long submitSessionUpdate() {
        return ++sessionUpdates;
    }
}
