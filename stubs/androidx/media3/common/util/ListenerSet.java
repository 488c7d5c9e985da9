// Stand-in for Media3's ListenerSet: its Event is invoked with each listener.
package androidx.media3.common.util;

public final class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
