// Stand-in for Media3's DefaultTsPayloadReaderFactory: flags and the closed-caption formats.
package androidx.media3.extractor.ts;

import java.util.List;

public final class DefaultTsPayloadReaderFactory {
    public final int flags;
    public final List<Object> closedCaptionFormats;

    public DefaultTsPayloadReaderFactory(int flags, List<Object> closedCaptionFormats) {
        this.flags = flags;
        this.closedCaptionFormats = closedCaptionFormats;
    }
}
