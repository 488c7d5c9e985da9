// Stand-in for a CameraX camera2 pipeline step: the AE precapture trigger, settled by the camera
// controls.
package app.pigeon;

import app.camera.SessionPipeline;
import app.futures.adapter.PlaybackCallback;

public final class DeferredCall implements PlaybackCallback.CompleterSource<Void> {
    private final SessionPipeline.Controls controls;

    public DeferredCall(int kind, Object controls) {
        this.controls = (SessionPipeline.Controls) controls;
    }

    @Override
    public Object attach(PlaybackCallback.Handle<Void> handle) {
        controls.triggerAePrecapture(handle);
        return "TriggerAePreCapture";
    }
}
