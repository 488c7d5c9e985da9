// Plain stand-in for CameraX's shutdown listener: once the registry is released, shutdown is done.
package app.camera.bridge;

import app.futures.adapter.PlaybackCallback;

public final class FirebaseAnalyticsWrapper implements Runnable {
    private final PlaybackCallback.Handle<Object> handle;

    public FirebaseAnalyticsWrapper(int kind, EarlyWakeActivator cameraX, PlaybackCallback.Handle<Object> handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        handle.resolve(null);
    }
}
