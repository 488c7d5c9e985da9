// Plain stand-in for a CameraX camera2 capture pipeline: a stage runs only when enabled, through the
// pipeline's camera controls, which finish at once on this stand-in camera.
package app.camera;

import app.futures.adapter.PlaybackCallback;

public class SessionPipeline {
    public final Controls controls = new Controls();

    public static class Controls {
        public int triggered;

        public void triggerAePrecapture(PlaybackCallback.Handle<Void> completer) {
            triggered++;
            completer.resolve(null);
        }
    }

    public static class Stage {
        public final SessionPipeline pipeline;
        public final boolean enabled;

        public Stage(SessionPipeline pipeline, boolean enabled) {
            this.pipeline = pipeline;
            this.enabled = enabled;
        }
    }
}
