// Stand-in for CameraX's camera2 capture pipeline (short name): g_2 is one of its capture tasks.
package u;

import java.util.concurrent.Callable;

public class B_2 {
    public interface g_2 extends Callable<Object> {
        @Override
        Object call();
    }
}
