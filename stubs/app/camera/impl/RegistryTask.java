// Stand-in for CameraX's camera registry deinit: the registry keeps the completer until its last
// camera is released.
package app.camera.impl;

import app.camera.bridge2.CameraStore;
import app.futures.adapter.PlaybackCallback;

public final class RegistryTask implements PlaybackCallback.CompleterSource<Object> {
    private final CameraStore registry;

    public RegistryTask(int kind, CameraStore registry) {
        this.registry = registry;
    }

    @Override
    public Object attach(PlaybackCallback.Handle<Object> handle) {
        synchronized (registry.lock) {
            registry.startManager = handle;
        }
        return "CameraRepository-deinit";
    }
}
