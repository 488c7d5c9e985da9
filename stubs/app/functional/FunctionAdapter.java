// Stand-in for a CameraX function wrapper: applies the function it wraps.
package app.functional;

import com.google.common.base.Function;

public final class FunctionAdapter implements Function<Object, Object> {
    private final Function<Object, Object> function;

    public FunctionAdapter(int kind, Function<Object, Object> function) {
        this.function = function;
    }

    @Override
    public Object apply(Object input) {
        return function.apply(input);
    }
}
