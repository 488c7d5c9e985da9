package app.pigeon;

import android.util.Log;

/** Logs a camerax pigeon call that failed on the Dart side. */
public final class ErrorSink {
    public static void report(Object target, Throwable error) {
        Log.e("CameraXProxyApi", "Call through " + target + " failed", error);
    }
}
