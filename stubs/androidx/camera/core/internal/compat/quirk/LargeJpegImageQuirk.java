// Stand-in for CameraX's LargeJpegImageQuirk: a lists the affected Samsung models, f() the other
// affected devices.
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LargeJpegImageQuirk {
    public static final Set<String> a = new HashSet<>(Arrays.asList("SM-A520F", "SM-A520L", "SM-A520K", "SM-A520S", "SM-G930F", "SM-G935F"));

    public static boolean f() {
        return "Vivo".equalsIgnoreCase(Build.BRAND) && "vivo 1805".equalsIgnoreCase(Build.MODEL);
    }
}
