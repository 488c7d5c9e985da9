// Stand-in for CameraX's task states: a recording's pending task.
package app.task;

public final class TaskState {
    public static final class Pending {
    }
}
