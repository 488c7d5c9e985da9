package app.pigeon;

import android.os.Handler;
import android.os.Looper;

/** The camerax pigeon registrar: its proxy APIs post work to the main thread through it. */
public class BridgeRegistrar extends BridgeApi {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
