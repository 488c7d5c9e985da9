// Stand-in for CameraX's UseCaseAttachState as the camera uses it (short name): v logs, a holds
// the use cases by name.
package u;

import java.util.LinkedHashMap;
import java.util.Map;

public class w_2 {
    public final State a = new State();

    public void v(String message) {
        android.util.Log.d("Camera2CameraImpl", message);
    }

    public static final class State {
        public final Map<String, Object> entries = new LinkedHashMap<>();
    }
}
