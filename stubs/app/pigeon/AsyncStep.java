// Stand-in for a CameraX AsyncFunction lambda: runs the step it wraps.
package app.pigeon;

import app.camera.startup.ProviderInitStep;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncStep implements AsyncFunction<Object, Object> {
    private final ProviderInitStep step;

    public AsyncStep(int kind, ProviderInitStep step) {
        this.step = step;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ListenableFuture<Object> apply(Object input) {
        return (ListenableFuture<Object>) (ListenableFuture<?>) step.apply(input);
    }
}
