/*
 * Static wrappers that shape a single space with a paint's settings and record network bytes read
 * on a metrics builder.
 */
package app.playback.metrics;

import android.graphics.Paint;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.media.metrics.PlaybackMetrics;

public final class NetworkBytesHelper {
    public static PositionedGlyphs shapeSpace(Paint paint) {
        // The one-character string is both the run and its context, shaped left-to-right from
        // origin 0,0.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

    public static void applyNetworkBytesRead(PlaybackMetrics.Builder builder, long bytesRead) {
        builder.setNetworkBytesRead(bytesRead);
    }
}
