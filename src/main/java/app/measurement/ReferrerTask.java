/*
 * A single Runnable with two modes chosen by the constructor. Mode 0 runs on the measurement
 * worker thread, builds a Bundle naming the package and passes it to the referrer service, logging
 * a null reply or an exception as an error. Mode 1 applies a task continuation to its source task
 * and chains the returned task's outcome into a ContinuationCompletion.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.Objects;

import tasks.ContinuationCompletion;
import tasks.ContinuationException;
import tasks.ExecutorRegistry;
import tasks.InlineExecutor;

public final class ReferrerTask implements Runnable {
    // 0: install referrer lookup, 1: continuation of a task
    public final int kind;
    public final Object source;
    public final Object target;

    public ReferrerTask(SurfaceRequest request, com.google.android.gms.internal.measurement.Y3_2 referrerService, SurfaceRequest unusedRequest) {
        kind = 0;
        // Mode 0 keeps the service as source and the request as target, while mode 1 keeps the
        // task and the completion.
        this.source = referrerService;
        this.target = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                SurfaceRequest request = (SurfaceRequest) this.target;
                AppMeasurement appMeasurement = request.owner.app;
                TaskExecutor executor = appMeasurement.executor;
                AppMeasurement.checkInitializedComponent(executor);
                executor.checkOnWorkerThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", request.packageName);
                com.google.android.gms.internal.measurement.Y3_2 referrerService = (com.google.android.gms.internal.measurement.Y3_2) this.source;
                try {
                    // The reply from W is only checked for null and is otherwise dropped; any
                    // Exception is logged rather than rethrown, so run still reaches the final
                    // thread check.
                    if (referrerService.W(bundle) == null) {
                        AppLogger logger = appMeasurement.logger;
                        AppMeasurement.checkInitializedComponent(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    AppLogger logger = appMeasurement.logger;
                    AppMeasurement.checkInitializedComponent(logger);
                    String message = e.getMessage();
                    logger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
                }
                TaskExecutor executor2 = appMeasurement.executor;
                AppMeasurement.checkInitializedComponent(executor2);
                executor2.checkOnWorkerThread();
                return;
            }
            default: {
                ContinuationCompletion completion = (ContinuationCompletion) this.target;
                Task task;
                try {
                    task = (Task) completion.continuation.apply((Task) this.source);
                } catch (ContinuationException ex) {
                    // A ContinuationException is unwrapped when its cause is an Exception, so the
                    // result carries the original failure; otherwise the wrapper itself is set.
                    if (ex.getCause() instanceof Exception) {
                        Exception cause = (Exception) ex.getCause();
                        completion.result.setException(cause);
                        return;
                    }
                    completion.result.setException(ex);
                    return;
                } catch (Exception e) {
                    completion.result.setException(e);
                    return;
                }
                if (task == null) {
                    // A null task from the continuation fails the completion with a
                    // NullPointerException instead of leaving it pending.
                    completion.fail(new NullPointerException("Continuation returned null"));
                } else {
                    InlineExecutor inlineExecutor = ExecutorRegistry.INLINE;
                    // Registering the completion for success, failure and cancellation forwards
                    // whichever outcome the returned task reaches.
                    task.addOnSuccessListener(inlineExecutor, completion);
                    task.addOnFailureListener(inlineExecutor, completion);
                    task.addOnCanceledListener(inlineExecutor, completion);
                }
                return;
            }
        }
    }

    public ReferrerTask(ContinuationCompletion completion, Task task) {
        kind = 1;
        this.source = task;
        Objects.requireNonNull(completion);
        this.target = completion;
    }
}
