// Stand-in for CameraX's focus-metering control: the executor its camera work runs on.
package camerainternal;

import java.util.concurrent.Executor;

public class FocusControl {
    public final Executor executor;

    public FocusControl(Executor executor) {
        this.executor = executor;
    }
}
