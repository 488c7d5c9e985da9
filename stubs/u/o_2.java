// Stand-in for CameraX camera2's capture session (short name u.o_2): c is the camera executor, b
// the repeating request set on it, if any.
package u;

import java.util.concurrent.Executor;

public class o_2 {
    public Executor c = Runnable::run;
    public Object b;
}
