// Stand-in for CameraX's camera2 check (short name) run on the camera's executor: completes with
// whether the MeteringRepeating use case is attached.
package B;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class H0_2 implements Runnable {
    private final int kind;
    private final u.w_2 camera;
    private final CallbackToFutureAdapter.Completer<Object> completer;

    public H0_2(int kind, u.w_2 camera, CallbackToFutureAdapter.Completer<Object> completer) {
        this.kind = kind;
        this.camera = camera;
        this.completer = completer;
    }

    @Override
    public void run() {
        boolean attached = false;
        for (String name : camera.a.entries.keySet()) attached |= name.startsWith("MeteringRepeating");
        completer.set(attached);
    }
}
