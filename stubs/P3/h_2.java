// Stands in for Play services' TaskCompletionSource under its short name: a is its Task.
package P3;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class h_2<T> extends TaskCompletionSource<T> {
    public final Task<T> a = getTask();
}
