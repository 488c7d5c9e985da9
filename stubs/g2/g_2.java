// Stand-in for Media3's DefaultTsPayloadReaderFactory under its short name: flags and the
// closed-caption formats.
package g2;

import java.util.List;

public final class g_2 {
    public final int flags;
    public final List<Object> closedCaptionFormats;

    public g_2(int flags, List<Object> closedCaptionFormats) {
        this.flags = flags;
        this.closedCaptionFormats = closedCaptionFormats;
    }
}
