// Plain stand-in for CameraX's wait for a session update: settles with the update's id at once.
package app.camera.camera2;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SessionUpdateResolver implements CallbackToFutureAdapter.Resolver<Object> {
    private final Camera2Control control;
    private final long sessionId;

    public SessionUpdateResolver(Camera2Control control, long sessionId) {
        this.control = control;
        this.sessionId = sessionId;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        completer.set(sessionId);
        return "waitForSessionUpdateId:" + sessionId;
    }
}
