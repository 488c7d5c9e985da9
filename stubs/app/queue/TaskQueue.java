// Stand-in for a CameraX task queue: tasks wait in order while an operation is active.
package app.queue;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    public final List<Task> pendingTasks = new ArrayList<>();
    public Object activeOperation;

    public static final class Task {
        public final Runnable runnable;

        public Task(Runnable runnable) {
            this.runnable = runnable;
        }
    }
}
