// Stand-in for CameraX's Logger: w(tag) logs a warning under the tag, log(level, tag) at a level,
// error(tag) an error.
package androidx.camera.core;

public final class Logger {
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
