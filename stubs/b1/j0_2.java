// Stand-in for Media3's media source list (short name b1.j0_2): h is the listener its sources'
// events go to, and a_2 forwards one source's events to it.
package b1;

public class j0_2 {
    public interface Listener {
        void b0(Integer windowIndex, r1.z_2.b_2 mediaPeriodId, r1.x_2 mediaLoadData);
    }

    public final Listener h;

    public j0_2(Listener h) {
        this.h = h;
    }

    public static class a_2 {
        public final j0_2 this$0;

        public a_2(j0_2 list) {
            this$0 = list;
        }
    }
}
