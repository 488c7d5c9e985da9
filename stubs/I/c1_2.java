// Stand-in for CameraX's surface processor node (short name I.c1_2): e holds the surfaces it
// updates; a_2 is one pending surface update of a node (b), with its own surfaces (e), b_2 its
// output kind.
package I;

import Z.a0_2;
import java.util.HashSet;
import java.util.Set;

public class c1_2 {
    public final Set<a0_2> e = new HashSet<>();

    public static class a_2 {
        public final c1_2 b;
        public final Set<a0_2> e = new HashSet<>();

        public a_2(c1_2 node) {
            b = node;
        }
    }

    public static class b_2 extends a_2 {
        public b_2(c1_2 node) {
            super(node);
        }
    }
}
