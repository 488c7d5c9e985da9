// Stand-in for Media3's MediaSource and its MediaPeriodId.
package androidx.media3.exoplayer.source;

public interface MediaSource {
    class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) { this.periodUid = periodUid; }
    }
}
