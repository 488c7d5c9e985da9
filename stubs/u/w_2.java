// Stand-in for CameraX's UseCaseAttachState as the camera uses it (short name): v logs, a holds
// the use cases by name, c is the camera's executor.
package u;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class w_2 {
    public final State a = new State();
    public Executor c = Runnable::run;

    public void v(String message) {
        android.util.Log.d("Camera2CameraImpl", message);
    }

    public static final class State {
        public final Map<String, Object> entries = new LinkedHashMap<>();
    }
}
