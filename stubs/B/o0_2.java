// Stand-in for CameraX's Logger under its short name: c(level, tag) says whether the tag logs at
// that level.
package B;

import android.util.Log;

public final class o0_2 {
    public static boolean c(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
