// Stand-in for Firebase's rate limiter listener type.
package sync;

import com.google.android.gms.tasks.Task;

public final class RateLimiter {
    public interface OnRateLimitListener {
        void onTaskComplete(Task<Object> task);
    }
}
