// Stand-in for Google Play services' com.google.android.gms.tasks.Tasks (short name): c runs a
// callable on an executor, d is a failed task, a waits for a task's result.
package P3;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class j_2 {
    public static Task<Object> c(Executor executor, Callable<?> callable) {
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

    public static Task<Object> d(Exception e) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    public static <T> T a(Task<T> task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(t -> done.countDown());
        done.await();
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
