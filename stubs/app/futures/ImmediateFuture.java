// Stand-in for CameraX's ImmediateFuture: Done.NULL is an already-completed null future.
package app.futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ImmediateFuture {
    public static final class Done {
        public static final ListenableFuture<Void> NULL = Futures.immediateVoidFuture();
    }
}
