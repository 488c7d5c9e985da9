// Stand-in for Media3's TsExtractor under its short name: its mode, flags and the factories it
// reads with.
package g2;

public final class E_2 implements z1.n_2 {
    public final int mode;
    public final int flags;
    public final W1.q_2.a_2 subtitleParserFactory;
    public final X0.I_2 timestampAdjuster;
    public final g_2 payloadReaderFactory;

    public E_2(int mode, int flags, W1.q_2.a_2 subtitleParserFactory, X0.I_2 timestampAdjuster, g_2 payloadReaderFactory) {
        this.mode = mode;
        this.flags = flags;
        this.subtitleParserFactory = subtitleParserFactory;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
    }
}
