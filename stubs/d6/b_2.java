// Short names of CameraX's futures utilities: b_3 is AsyncFunction (apply maps a value to a future).
package d6;

import com.google.common.util.concurrent.ListenableFuture;

public final class b_2 {
    public interface b_3<I, O> {
        ListenableFuture<O> apply(I input) throws Exception;
    }
}
