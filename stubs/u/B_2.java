// Stand-in for CameraX's camera2 capture pipeline (short name): g_2 is one of its capture tasks, c_2 a
// pipeline with its post-capture step.
package u;

import java.util.concurrent.Callable;

public class B_2 {
    public interface g_2 extends Callable<Object> {
        @Override
        Object call();
    }

    /** A capture pipeline (c_2): b is its camera control side, whose i runs the post-capture step (c). */
    public static class c_2 {
        public final Control b = new Control();

        public static class Control {
            public final PostCapture i = new PostCapture();
        }

        public static class PostCapture {
            public int runs;

            public void c() {
                runs++;
            }
        }
    }
}
