// Stand-in for androidx.activity's ComponentActivity as its back dispatch sees it: the platform's
// OnBackInvokedDispatcher and its main-thread task queue.
package activity;

import android.window.OnBackInvokedDispatcher;
import android.os.Handler;
import android.os.Looper;

public class HostActivity {
    public static final String ID = "androidx.activity";
    public final TaskQueue taskQueue = new TaskQueue();
    public final OnBackInvokedDispatcher invoker;

    public HostActivity(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }

    public static final class TaskQueue {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void enqueue(Runnable task) {
            handler.post(task);
        }
    }
}
