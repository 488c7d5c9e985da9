// Stand-in for CameraX's Futures helpers, on Guava's.
package app.futures;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

@SuppressWarnings("unchecked")
public final class ListenableFutures {
    public static ListenableFuture<Object> transformAsync(ListenableFuture<?> input, AsyncFunction<?, ?> step, Executor executor) {
        return Futures.transformAsync((ListenableFuture<Object>) input, (AsyncFunction<Object, Object>) step, executor);
    }

    public static void addCallback(ListenableFuture<?> future, FutureCallback<?> callback, Executor executor) {
        Futures.addCallback((ListenableFuture<Object>) future, (FutureCallback<Object>) callback, executor);
    }

    public static <V> ListenableFuture<V> nonCancellationPropagating(ListenableFuture<V> future) {
        return Futures.nonCancellationPropagating(future);
    }
}
