/*
 * Two unrelated static wrappers: one returns the font of the first glyph in a shaped run, the
 * other creates an empty playback state event builder.
 */
package app.playback.metrics;

import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.media.metrics.PlaybackStateEvent;

public final class FontGlyphHelper {

    public static Font firstFont(PositionedGlyphs glyphs) {
        return glyphs.getFont(0);
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }
}
