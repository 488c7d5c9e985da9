// Plain stand-in for a CameraX recording session: process() takes one step of its work, and a
// pending task resolves when the task posted for it comes back still current.
package app.recording;

import app.task.TaskState;

public class RecordingSession {
    public TaskState.Pending pendingTask;
    public int processed;

    public void process() {
        processed++;
    }

    public void onPendingTaskResolved() {
        pendingTask = null;
    }
}
