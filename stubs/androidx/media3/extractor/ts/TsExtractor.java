// Stand-in for Media3's TsExtractor: its mode, flags and the factories it reads with.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.text.SubtitleParser;

/**
 * Only records its constructor arguments; unlike Media3's TsExtractor, it reads no stream.
 */
public final class TsExtractor implements Extractor {
    public final int mode;
    public final int flags;
    public final SubtitleParser.Factory subtitleParserFactory;
    public final TimestampAdjuster timestampAdjuster;
    public final DefaultTsPayloadReaderFactory payloadReaderFactory;

    public TsExtractor(int mode, int flags, SubtitleParser.Factory subtitleParserFactory,
                       TimestampAdjuster timestampAdjuster, DefaultTsPayloadReaderFactory payloadReaderFactory) {
        this.mode = mode;
        this.flags = flags;
        this.subtitleParserFactory = subtitleParserFactory;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
    }
}
