// Stand-in for CameraX's thread helper (short name K.t_2): b() tells whether this is the main
// thread.
package K;

import android.os.Looper;

public final class t_2 {
    private t_2() {
    }

    public static boolean b() {
        return Looper.getMainLooper().isCurrentThread();
    }
}
