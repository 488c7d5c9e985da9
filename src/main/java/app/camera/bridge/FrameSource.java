package app.camera.bridge;

/** What produces camera frames; its listener gets each one. */
public interface FrameSource {
    interface Listener {
        void onFrame(Frame frame);
    }
}
