// Stand-in for CameraX camera2's ProcessingCaptureSession (short name u.G0_2; plain camera): d is
// its capture session, h the processor's session config (b lists its surfaces), a the session
// processor, g the request processor, f a session config and j capture configs waiting for the
// session to start; c sets the session config, f issues capture configs.
package u;

import java.util.ArrayList;
import java.util.List;

public class G0_2 {
    public enum a_2 { UNINITIALIZED, SESSION_INITIALIZED, ON_CAPTURE_SESSION_STARTED, ON_CAPTURE_SESSION_ENDED, CLOSED }

    /** A session config: its surfaces. */
    public static class b_2 {
        public final List<Object> surfaces = new ArrayList<>();

        public List<Object> b() {
            return surfaces;
        }
    }

    /** The session processor: i is told when the capture session starts. */
    public static class c_2 {
        public boolean started;

        public void i() {
            started = true;
        }
    }

    public final e0_2 d;
    public a_2 i = a_2.UNINITIALIZED;
    public final b_2 h;
    public final c_2 a = new c_2();
    public N_2 g;
    public b_2 f;
    public List<Object> j;
    public b_2 sessionConfig;
    public final List<Object> issued = new ArrayList<>();

    public G0_2(e0_2 captureSession, b_2 processorSessionConfig) {
        d = captureSession;
        h = processorSessionConfig;
    }

    public void c(b_2 config) {
        sessionConfig = config;
    }

    public void f(List<Object> captureConfigs) {
        issued.addAll(captureConfigs);
    }
}
