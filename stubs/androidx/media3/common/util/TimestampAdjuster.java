// Stand-in for Media3's TimestampAdjuster: the first sample's timestamp.
package androidx.media3.common.util;

public final class TimestampAdjuster {
    public final long firstSampleTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
