// Stand-in for CameraX's recording error.
package app.tasks;

public class RecordingException extends Exception {
    public RecordingException(String message) {
        super(message);
    }
}
