// Plain stand-in for a CameraX camera being released by the camera store.
package app.camera.bridge2;

public class RecordingState {
    public enum StateEvent { OPENING, OPEN, CLOSING, CLOSED, RELEASED }
}
