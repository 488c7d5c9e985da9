// Plain stand-in for CameraX's Camera2 capture pipeline: a waiter's control hands each capture
// result to its listeners (an auto-flash task waits the same way); a listener's future completes with the first result its predicate passes.
package app.camera.camera2;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.backpress.ResultPredicate;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CapturePipeline {
    public static final class ResultWaiter {
        /**
         * Never applied: a wait here does not time out, whereas CameraX completes a timed-out wait
         * with null.
         */
        public static final long TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(1);
        public final ScheduledExecutorService executor;
        public final Control control;

        public ResultWaiter(Control control, ScheduledExecutorService executor) {
            this.control = control;
            this.executor = executor;
        }
    }

    public static final class AutoFlashTask {
        public final long timeoutNanos;
        public final Control cameraControl;
        public final ScheduledExecutorService scheduler;

        public AutoFlashTask(Control cameraControl, ScheduledExecutorService scheduler, long timeoutNanos) {
            this.cameraControl = cameraControl;
            this.scheduler = scheduler;
            this.timeoutNanos = timeoutNanos;
        }
    }

    public static final class Control {
        public final Executor executor;
        public final List<ResultListener> listeners = new CopyOnWriteArrayList<>();

        public Control(Executor executor) {
            this.executor = executor;
        }

        public void addCaptureResultListener(ResultListener listener) {
            listeners.add(listener);
        }

        public void removeCaptureResultListener(ResultListener listener) {
            listeners.remove(listener);
        }

        public void onCaptureResult(Object result) {
            for (ResultListener listener : listeners) listener.onCaptureResult(result);
        }
    }

    public static final class ResultListener {
        public final ResultFuture future = new ResultFuture();
        private final ResultPredicate predicate;

        public ResultListener(ResultPredicate predicate) {
            this.predicate = predicate;
        }

        /**
         * The listener stays registered after its future completes, unlike CameraX's, which is
         * removed once it reports done, so later results still reach it.
         */
        void onCaptureResult(Object result) {
            if (predicate.test(result)) future.completer.set(result);
        }
    }

    public static final class ResultFuture {
        CallbackToFutureAdapter.Completer<Object> completer;
        public final ListenableFuture<Object> delegate =
                CallbackToFutureAdapter.getFuture(c -> completer = c);
    }
}
