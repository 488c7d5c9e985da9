// Stand-in for androidx.activity's ComponentActivity as its back dispatch sees it: the platform's
// OnBackInvokedDispatcher and a task queue run in order.
package activity;

import android.window.OnBackInvokedDispatcher;
import java.util.ArrayDeque;

public class HostActivity {
    public static final String ID = "androidx.activity";
    public final TaskQueue taskQueue = new TaskQueue();
    public final OnBackInvokedDispatcher invoker;

    public HostActivity(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }

    public static final class TaskQueue {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

        public void enqueue(Runnable task) {
            tasks.add(task);
        }

        public void runAll() {
            Runnable task;
            while ((task = tasks.poll()) != null) {
                task.run();
            }
        }
    }
}
