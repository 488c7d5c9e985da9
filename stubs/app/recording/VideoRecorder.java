// Plain stand-in for CameraX's Recorder: its media spec, held as an observable value that
// latestValue reads, its aspect ratio and its target video encoding bit rate.
package app.recording;

import java.util.concurrent.atomic.AtomicReference;

public class VideoRecorder {
    public final AtomicReference<RecordingSpec> specSource;
    public final Long aspectRatio;
    public final Long targetVideoEncodingBitRate;

    public VideoRecorder(RecordingSpec spec, Long aspectRatio, Long targetVideoEncodingBitRate) {
        specSource = new AtomicReference<>(spec);
        this.aspectRatio = aspectRatio;
        this.targetVideoEncodingBitRate = targetVideoEncodingBitRate;
    }

    public static Object latestValue(AtomicReference<?> source) {
        return source.get();
    }
}
