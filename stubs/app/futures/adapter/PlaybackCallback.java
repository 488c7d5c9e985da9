// Stand-in for androidx.concurrent's CallbackToFutureAdapter: create hands a Handle (its Completer) to
// the source and returns the future the handle settles; the handle keeps the value or error set. The camera
// store's deinit completer is a Handle too.
package app.futures.adapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class PlaybackCallback {
    public interface CompleterSource<T> {
        Object attach(Handle<T> handle) throws Exception;
    }

    public static <T> ListenableFuture<T> create(CompleterSource<T> source) {
        Handle<T> handle = new Handle<>();
        try {
            source.attach(handle);
        } catch (Exception e) {
            handle.fail(e);
        }
        return handle.future;
    }

    public static class Handle<T> extends app.camera.bridge2.CameraStore.StartManager {
        public T value;
        public Throwable error;
        final SettableFuture<T> future = SettableFuture.create();

        public void resolve(T value) {
            this.value = value;
            future.set(value);
        }

        public void fail(Throwable error) {
            this.error = error;
            future.setException(error);
        }

        /** As the camera store's deinit completer: the last camera released sets it (to null). */
        @Override
        public void reportStartFailure(Object cause) {
            super.reportStartFailure(cause);
            resolve(null);
        }
    }
}
