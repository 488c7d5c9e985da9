// Stand-in for CameraX's Futures.transform step: the function's value as a completed future.
package app.futures;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class FunctionStep implements AsyncFunction<Object, Object> {
    private final Function<Object, Object> function;

    public FunctionStep(Function<Object, Object> function) {
        this.function = function;
    }

    @Override
    public ListenableFuture<Object> apply(Object input) {
        return Futures.immediateFuture(function.apply(input));
    }
}
