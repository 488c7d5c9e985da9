// Stand-in for Google Play services' continueWithTask completion: the continuation's task
// completes the result.
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.CancellationException;

public class ContinuationCompletion implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    public final Continuation continuation;
    public final TaskCompletionSource<Object> result;

    public ContinuationCompletion(Continuation continuation, TaskCompletionSource<Object> result) {
        this.continuation = continuation;
        this.result = result;
    }

    public void fail(Exception e) {
        result.setException(e);
    }

    @Override
    public void onSuccess(Object value) {
        result.setResult(value);
    }

    @Override
    public void onFailure(Exception e) {
        result.setException(e);
    }

    @Override
    public void onCanceled() {
        // Here a cancelled source task leaves the result failed with a CancellationException,
        // while Play services marks the result task cancelled.
        result.setException(new CancellationException());
    }

    public interface Continuation {
        Object apply(Task task) throws Exception;
    }
}
