// Plain stand-in for sentry-android-core's AndroidProfiler: a(profiler) is its profiling timeout,
// which ends the running profile.
package io.sentry.android.core;

public class AndroidProfiler {
    public boolean running;

    public static void a(AndroidProfiler profiler) {
        profiler.running = false;
    }
}
