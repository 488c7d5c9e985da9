// Stand-in for Media3 MediaSource and its MediaPeriodId.
package source;

public interface Source {
    class PeriodId {
        public final Object periodUid;

        public PeriodId(Object periodUid) { this.periodUid = periodUid; }
    }
}
