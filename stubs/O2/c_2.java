// Stand-in for Play Billing's call runner (short name O2.c_2): m submits a call to the executor and
// cancels it after the timeout, running onTimeout; null when it could not be submitted.
package O2;

import android.os.Handler;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class c_2 {
    public static Future<?> m(Callable<?> call, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
        try {
            Future<?> future = executor.submit(call);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) onTimeout.run();
                }
            }, (long) (timeoutMs * 0.95));
            return future;
        } catch (Exception e) {
            return null;
        }
    }
}
