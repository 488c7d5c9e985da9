// Stand-in for play-services tasks' TaskCompletionSource under its short name P3.h_2: b sets the
// result, a the exception.
package P3;

import com.google.android.gms.tasks.TaskCompletionSource;

public class h_2 extends TaskCompletionSource<Object> {
    public void b(Object result) {
        setResult(result);
    }

    public void a(Exception e) {
        setException(e);
    }
}
