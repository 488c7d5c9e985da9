// Plain stand-in for CameraX's Recorder: its media spec, held as an observable value that
// latestValue reads.
package app.recording;

import java.util.concurrent.atomic.AtomicReference;

public class VideoRecorder {
    public final AtomicReference<RecordingSpec> specSource;

    public VideoRecorder(RecordingSpec spec) {
        specSource = new AtomicReference<>(spec);
    }

    public static Object latestValue(AtomicReference<?> source) {
        return source.get();
    }
}
