// Stand-in for Media3's ListenerSet under a readable name: Event is invoked with each listener.
package listeners;

public final class ListenerRegistry {
    public interface Event<T> {
        void invoke(T listener);
    }
}
