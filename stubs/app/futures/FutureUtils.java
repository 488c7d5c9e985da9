// Plain stand-in for CameraX's Futures helpers: propagate settles a completer from a future.
package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureUtils {
    public static void propagate(ListenableFuture<?> future, CallbackToFutureAdapter.Completer<Object> completer) {
        propagateTransform(true, future, completer, MoreExecutors.directExecutor());
    }

    /**
     * propagateCancel is ignored: cancelling the completer's future leaves the input running,
     * unlike CameraX, which then cancels the input.
     */
    public static void propagateTransform(boolean propagateCancel, ListenableFuture<?> future,
            CallbackToFutureAdapter.Completer<Object> completer, Executor executor) {
        future.addListener(() -> {
            if (future.isCancelled()) {
                completer.setCancelled();
                return;
            }
            try {
                completer.set(future.get());
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (InterruptedException e) {
                completer.setException(e);
            }
        }, executor);
    }
}
