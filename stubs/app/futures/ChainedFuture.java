// Stand-in for CameraX's FutureChain: from wraps a future so that steps can follow it.
package app.futures;

import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class ChainedFuture {
    @SuppressWarnings("unchecked")
    public static FluentFuture<Object> from(ListenableFuture<?> future) {
        return FluentFuture.from((ListenableFuture<Object>) future);
    }
}
