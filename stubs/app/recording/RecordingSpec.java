// Plain stand-in for CameraX's MediaSpec: its video spec, which holds the quality selector.
package app.recording;

public final class RecordingSpec {
    private final VideoSpec video;

    public RecordingSpec(Object quality) {
        video = new VideoSpec(quality);
    }

    public VideoSpec video() {
        return video;
    }

    public static final class VideoSpec {
        private final Object quality;

        VideoSpec(Object quality) {
            this.quality = quality;
        }

        public Object quality() {
            return quality;
        }
    }
}
