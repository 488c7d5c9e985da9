// Stand-in for play-services tasks' Continuation (short name P3.a_2): c maps a finished task.
package P3;

import com.google.android.gms.tasks.Task;

public interface a_2 {
    Object c(Task<?> task);
}
