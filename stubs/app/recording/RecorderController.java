// Stand-in for CameraX's Recorder error path: the listener whose consumer gets recording errors.
package app.recording;

import app.tasks.RecordingException;
import app.util.Receiver;

public class RecorderController {
    public static final class ErrorListener {
        public final Receiver<RecordingException> consumer;

        public ErrorListener(Receiver<RecordingException> consumer) {
            this.consumer = consumer;
        }
    }
}
