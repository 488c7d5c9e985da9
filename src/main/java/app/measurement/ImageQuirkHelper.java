/*
 * Wraps a single holder object whose type depends on the constructor used: the measurement app, a
 * HashMap (int 3), the registered large-JPEG quirk (any other int), or the application context.
 * findJpegEnd casts the holder to the quirk and isLoggable casts it to AppMeasurement, so each
 * works only on an instance built by the matching constructor. Any other non-null holder makes the
 * cast throw ClassCastException. findJpegEnd returns how many leading bytes of a JPEG buffer to
 * keep.
 */
package app.measurement;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import quirks.QuirkRegistry;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import com.google.android.gms.common.internal.Preconditions;

public final class ImageQuirkHelper {
    public final Object holder;

    public ImageQuirkHelper(AppMeasurement header, InitToken unused) {
        this.holder = header;
    }

    public final int findJpegEnd(byte[] bArr) {
        LargeJpegImageQuirk invoke = (LargeJpegImageQuirk) holder;
        if (invoke != null) {
            // Trimming happens only on listed device brand and model pairs, when
            // LargeJpegImageQuirk.f() is true, or for buffers over 10,000,000 bytes; otherwise the
            // whole buffer is kept.
            if (!("Samsung".equalsIgnoreCase(Build.BRAND) && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US))) && !LargeJpegImageQuirk.f() && bArr.length <= 10000000) {
                return bArr.length;
            }
            // Walk the JPEG segments up to the start-of-scan marker, then search for the end-of-image marker.
            int i = 2;
            int end;
            while (true) {
                // Each segment must start with a 0xFF byte and leave room for its 4-byte header.
                // Running off the end or missing the 0xFF gives -1, and the caller then keeps the
                // full buffer.
                if (i + 4 > bArr.length || (bArr[i] & 255) != 255) {
                    end = -1;
                    break;
                }
                int i2 = i + 2;
                // Segment length is the big-endian 16-bit value after the marker, plus 2 for the
                // marker bytes. For example, FF E0 00 10 at i=2 gives 16+2=18, so the next segment
                // starts at 20.
                int i3 = ((bArr[i + 3] & 255) | ((bArr[i2] & 255) << 8)) + 2;
                // 218 (0xDA) is the JPEG start-of-scan marker; scan data has no length field, so
                // the bytes after it are searched one at a time.
                if ((bArr[i] & 255) == 255 && (bArr[i + 1] & 255) == 218) {
                    while (true) {
                        end = i2 + 2;
                        if (end > bArr.length) {
                            end = -1;
                            break;
                        }
                        // 217 (0xD9) is the end-of-image marker; end then points just past it, so
                        // the kept length includes both marker bytes.
                        if ((bArr[i2] & 255) == 255 && (bArr[i2 + 1] & 255) == 217) {
                            break;
                        }
                        i2++;
                    }
                    break;
                } else {
                    i += i3;
                }
            }
            if (end != -1) {
                return end;
            }
            return bArr.length;
        }
        return bArr.length;
    }

    /**
     * Requires the AppMeasurement holder and asks Android whether the logger's tag is enabled at
     * level 3 (DEBUG).
     */
    public final boolean isLoggable() {
        AppMeasurement appMeasurement = (AppMeasurement) this.holder;
        AppLogger logger = appMeasurement.logger;
        AppMeasurement.requireLogger(logger);
        return Log.isLoggable(logger.getLogTag(), 3);
    }

    /**
     * Int 3 stores an empty HashMap; any other value looks up the large-JPEG quirk, and
     * findJpegEnd treats a null quirk as no trimming.
     */
    public ImageQuirkHelper(int i) {
        switch (i) {
            case 3:
                this.holder = new HashMap();
                return;
            default:
                this.holder = (LargeJpegImageQuirk) QuirkRegistry.deviceQuirks.get(LargeJpegImageQuirk.class);
                return;
        }
    }

    /**
     * A null context fails the argument check with IllegalArgumentException; the application
     * context is kept rather than the one passed.
     */
    public ImageQuirkHelper(Context context) {
        new ConcurrentHashMap();
        Preconditions.checkArgument(context != null, "Context cannot be null");
        this.holder = context.getApplicationContext();
    }
}
