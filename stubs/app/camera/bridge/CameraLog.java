// Stand-in for CameraX Logger.
package app.camera.bridge;

import android.util.Log;

public final class CameraLog {
    public static boolean isLoggable(int level, String tag) { return Log.isLoggable(tag, level); }
}
