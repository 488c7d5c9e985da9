// Stand-in for androidx.concurrent's CallbackToFutureAdapter under its short name: a_2 is its
// Completer (d fails the future; also the completer CameraX code holds as a Handle), c_2 its
// Resolver (d attaches the completer).
package l0;

import com.google.common.util.concurrent.SettableFuture;

public final class b_2 {
    public static final class a_2 extends app.futures.adapter.PlaybackCallback.Handle<Object> {
        public final SettableFuture<Object> future = SettableFuture.create();

        @Override
        public void resolve(Object value) {
            super.resolve(value);
            future.set(value);
        }

        @Override
        public void fail(Throwable error) {
            super.fail(error);
            future.setException(error);
        }

        public boolean d(Throwable error) {
            return future.setException(error);
        }
    }

    public interface c_2 {
        Object d(a_2 completer);
    }
}
