// Stand-in for CameraX's Logger: w(tag) logs a warning under the tag.
package androidx.camera.core;

public final class Logger {
    public static void w(String tag) {
        android.util.Log.w(tag, "");
    }
}
