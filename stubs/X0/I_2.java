// Stand-in for Media3's TimestampAdjuster under its short name: the first sample's timestamp.
package X0;

public final class I_2 {
    public final long firstSampleTimestampUs;

    public I_2(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
