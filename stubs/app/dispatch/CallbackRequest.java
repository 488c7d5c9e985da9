// Stand-in for CameraX's take-picture request: the callback its capture result is dispatched to.
package app.dispatch;

import app.camera.bridge.CaptureResult;

public class CallbackRequest {
    public interface Callback {
        void onResult(CaptureResult result);
    }

    private final Callback callback;
    public boolean dispatching;

    public CallbackRequest(Callback callback) {
        this.callback = callback;
    }

    public void beforeDispatch() {
        dispatching = true;
    }

    public Callback getCallback() {
        return callback;
    }
}
