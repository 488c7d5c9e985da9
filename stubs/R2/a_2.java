// Stand-in for the plugin helper that knows the current activity (short name R2.a_2): a() is the
// activity last set, or null.
package R2;

import android.app.Activity;

public final class a_2 {
    public static Activity activity;

    private a_2() {
    }

    public static Activity a() {
        return activity;
    }
}
