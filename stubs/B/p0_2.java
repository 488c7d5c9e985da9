// Stand-in for a CameraX camera2 resolver (short name): completes the future with the value its
// capture task yields.
package B;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class p0_2 implements CallbackToFutureAdapter.Resolver<Object> {
    private final int kind;
    private final u.B_2.g_2 task;

    public p0_2(int kind, u.B_2.g_2 task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        completer.set(task.call());
        return "captureTask";
    }
}
