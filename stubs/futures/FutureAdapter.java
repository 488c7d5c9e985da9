// Stand-in for androidx.concurrent's CallbackToFutureAdapter: a resolver gets a callback to
// complete.
package futures;

public final class FutureAdapter {
    public interface PlaybackCallback {
        boolean set(Object value);
    }

    public interface FutureResolver {
        Object resolve(PlaybackCallback callback);
    }

    public interface VoidFutureDescriber {
        Object describeVoidFuture(PlaybackCallback callback);
    }
}
