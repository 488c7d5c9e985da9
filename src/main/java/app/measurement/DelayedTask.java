/*
 * Waits out the delay on a main-looper Handler, then hands startUpload to the task executor, so
 * the subclass's work runs there and not on the main thread.
 */
package app.measurement;

import android.os.Handler;
import android.os.Looper;

/** Work run on the measurement worker after a delay, unless cancelled first. */
public abstract class DelayedTask {
    private final AppServices services;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable post;

    public DelayedTask(AppServices services) {
        this.services = services;
        this.post = () -> services.getTaskExecutor().schedule(this::startUpload);
    }

    public abstract void startUpload();

    public void schedule(long delay) {
        // Cancelling first keeps at most one post pending; rescheduling restarts the delay, in
        // milliseconds, from now.
        cancel();
        handler.postDelayed(post, delay);
    }

    public void cancel() {
        // Has no effect once the post has already run.
        handler.removeCallbacks(post);
    }
}
