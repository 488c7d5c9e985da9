// Stands in for Play services' TaskCompletionSource under its short name: a is its Task, b(result)
// sets the result and a(e) the exception.
package P3;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class h_2<T> extends TaskCompletionSource<T> {
    public final Task<T> a = getTask();

    public void b(T result) {
        setResult(result);
    }

    public void a(Exception e) {
        setException(e);
    }
}
