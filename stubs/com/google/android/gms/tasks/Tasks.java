// Stand-in for Google Play services' com.google.android.gms.tasks.Tasks: call runs a callable on an
// executor, forException is a failed task, await waits for a task's result.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {
    public static Task<Object> call(Executor executor, Callable<?> callable) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public static Task<Object> forException(Exception e) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /**
     * Play services throws IllegalStateException when await is called on the main thread; this
     * stub makes no such check and blocks whichever thread calls it.
     */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(t -> done.countDown());
        done.await();
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
