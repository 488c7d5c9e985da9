// Stand-in for CameraX camera2's CaptureSession (short name u.e0_2; plain camera): a is its lock,
// j its state, f its session config, and q issues that config as the repeating request.
package u;

public class e0_2 {
    public enum a_2 { UNINITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED }

    public final Object a = new Object();
    public a_2 j = a_2.UNINITIALIZED;
    public G0_2.b_2 f;
    public G0_2.b_2 repeating;

    public void q(G0_2.b_2 sessionConfig) {
        repeating = sessionConfig;
    }
}
