// Stand-in for CameraX camera2's request processor (short name u.N_2): the capture session and
// the session processor's surfaces it sends requests to.
package u;

import java.util.List;

public class N_2 {
    public final e0_2 a;
    public final List<I.f1_2> b;

    public N_2(e0_2 captureSession, List<I.f1_2> surfaces) {
        a = captureSession;
        b = surfaces;
    }
}
