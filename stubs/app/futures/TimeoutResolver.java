// Plain stand-in for CameraX's timeout future: follows the listener's future, or completes with
// null once timeoutMillis have passed on the scheduler.
package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.camera.camera2.CapturePipeline;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutResolver implements CallbackToFutureAdapter.Resolver<Object> {
    private final CapturePipeline.ResultFuture future;
    private final ScheduledExecutorService scheduler;
    private final long timeoutMillis;

    public TimeoutResolver(CapturePipeline.ResultFuture future, ScheduledExecutorService scheduler, long timeoutMillis) {
        this.future = future;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        FutureUtils.propagate(future.delegate, completer);
        // Unlike CameraX, the timeout stays scheduled after the input settles; its late set(null)
        // then does nothing.
        scheduler.schedule(() -> completer.set(null), timeoutMillis, TimeUnit.MILLISECONDS);
        return "TimeoutFuture[" + timeoutMillis + "ms]";
    }
}
