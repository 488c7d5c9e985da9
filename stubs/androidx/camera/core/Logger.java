// Stand-in for CameraX's Logger: w(tag) logs a warning under the tag, log(level, tag) at a level,
// error(tag) an error; isDebugEnabled(tag) says whether the tag logs at debug level.
package androidx.camera.core;

public final class Logger {
    public static boolean isDebugEnabled(String tag) {
        return android.util.Log.isLoggable(tag, android.util.Log.DEBUG);
    }

    public static void w(String tag) {
        android.util.Log.w(tag, "");
    }

    public static void log(int level, String tag) {
        android.util.Log.println(level, tag, "");
    }

    public static void error(String tag) {
        android.util.Log.e(tag, "");
    }
}
