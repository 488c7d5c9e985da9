// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer: keeps the value or error set;
// the camera store's deinit completer is one too.
package app.futures.adapter;

public final class PlaybackCallback {
    public static class Handle<T> extends app.camera.bridge2.CameraStore.StartManager {
        public T value;
        public Throwable error;

        public void resolve(T value) {
            this.value = value;
        }

        public void fail(Throwable error) {
            this.error = error;
        }

        /** As the camera store's deinit completer: the last camera released sets it (to null). */
        @Override
        public void reportStartFailure(Object cause) {
            super.reportStartFailure(cause);
            resolve(null);
        }
    }
}
