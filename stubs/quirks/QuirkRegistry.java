// Stand-in for CameraX's DeviceQuirks: the quirks that apply to this device.
package quirks;

import android.os.Build;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class QuirkRegistry {
    public static final Map<Class<?>, Object> deviceQuirks = new HashMap<>();

    static {
        // Only LargeJpegImageQuirk is registered here, while CameraX's DeviceQuirks loads many
        // device quirks.
        if (("Samsung".equalsIgnoreCase(Build.BRAND) && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US))) || LargeJpegImageQuirk.f()) {
            deviceQuirks.put(LargeJpegImageQuirk.class, new LargeJpegImageQuirk());
        }
    }
}
