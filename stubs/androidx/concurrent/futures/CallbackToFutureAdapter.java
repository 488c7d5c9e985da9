// Stands in for androidx.concurrent's CallbackToFutureAdapter: getFuture hands a Completer to the
// Resolver and returns the future that the completer settles.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class CallbackToFutureAdapter {
    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    /**
     * Unlike the library's Completer, this one never fails its future when it is garbage-collected
     * unset, so a completer dropped without a call leaves its future pending forever.
     */
    public static final class Completer<T> {
        final Settable<T> future = new Settable<>();

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable t) {
            return future.setException(t);
        }

        public boolean setCancelled() {
            return future.cancel(false);
        }
    }

    static final class Settable<T> extends AbstractFuture<T> {
        Object tag;

        @Override
        public boolean set(T value) {
            return super.set(value);
        }

        @Override
        public boolean setException(Throwable t) {
            return super.setException(t);
        }

        @Override
        protected String pendingToString() {
            return "tag=[" + tag + "]";
        }
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            completer.future.tag = resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
