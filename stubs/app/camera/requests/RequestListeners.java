// Plain stand-in for CameraX's request-complete listener: holds the completer a request settles.
package app.camera.requests;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class RequestListeners {
    public static final class CompleteListener {
        public CallbackToFutureAdapter.Completer<Object> completer;
    }
}
