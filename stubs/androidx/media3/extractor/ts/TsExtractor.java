// Stand-in for Media3's TsExtractor: its mode, flags and the factories it reads with.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;

public final class TsExtractor implements Extractor {
    public final int mode;
    public final int flags;
    public final W1.q_2.a_2 subtitleParserFactory;
    public final X0.I_2 timestampAdjuster;
    public final DefaultTsPayloadReaderFactory payloadReaderFactory;

    public TsExtractor(int mode, int flags, W1.q_2.a_2 subtitleParserFactory, X0.I_2 timestampAdjuster,
                       DefaultTsPayloadReaderFactory payloadReaderFactory) {
        this.mode = mode;
        this.flags = flags;
        this.subtitleParserFactory = subtitleParserFactory;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
    }
}
