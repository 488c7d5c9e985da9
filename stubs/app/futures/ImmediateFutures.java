// Plain stand-in for CameraX's immediate futures: DEFAULT is a future already completed with null.
package app.futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ImmediateFutures {
    public static final class Completed {
        public static final ListenableFuture<Object> DEFAULT = Futures.immediateFuture(null);
    }
}
