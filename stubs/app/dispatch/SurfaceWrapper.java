// Plain stand-in for a CameraX take-picture request: its capture-complete future is settled through
// the completer it hands out.
package app.dispatch;

import app.camera.bridge.ReplyHandler;
import app.futures.adapter.PlaybackCallback;
import com.google.common.util.concurrent.ListenableFuture;

public class SurfaceWrapper {
    public PlaybackCallback.Handle<Object> completer;
    public final ListenableFuture<Object> captureCompleteFuture = PlaybackCallback.create(new ReplyHandler(1, this));
}
