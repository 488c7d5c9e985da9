// Stand-in for CameraX's RedirectableLiveData: a value that follows another LiveData through a map.
package app.camera.support;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

public final class MappedLiveData<T> extends LiveData<T> {
    private final Function<Object, Object> map;

    public MappedLiveData(T initial, Function<Object, Object> map) {
        super(initial);
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    public void redirectTo(LiveData<T> source) {
        source.i(value -> setValue((T) map.apply(value)));
    }
}
