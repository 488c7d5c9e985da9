// Stand-in for sentry-android-core's ActivityFramesTracker: c is its frame-metrics callback
// that runs the given Runnable for the named activity.
package io.sentry.android.core;

public class ActivityFramesTracker {
    public static void c(ActivityFramesTracker tracker, Runnable runnable, String activityName) {
        runnable.run();
    }
}
