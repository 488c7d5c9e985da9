// Stand-in for CameraX's logger (package core): whether a level is logged for a tag.
package core;

import android.util.Log;

public final class CameraLog {
    private CameraLog() {
    }

    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
