// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer: keeps the value or error set.
package app.futures.adapter;

public final class PlaybackCallback {
    public static class Handle<T> {
        public T value;
        public Throwable error;

        public void resolve(T value) {
            this.value = value;
        }

        public void fail(Throwable error) {
            this.error = error;
        }
    }
}
