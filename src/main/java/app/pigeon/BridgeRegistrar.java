package app.pigeon;

import android.os.Handler;
import android.os.Looper;
import app.webview.InstanceManager;

/** The camerax pigeon registrar: its proxy APIs post work to the main thread through it and keep their instances in it. */
public class BridgeRegistrar extends BridgeApi {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final InstanceManager instanceManager = new InstanceManager();

    public void post(Runnable task) {
        handler.post(task);
    }
}
