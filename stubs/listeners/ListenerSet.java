// Stand-in for Media3's ListenerSet: an event is invoked on each listener.
package listeners;

public final class ListenerSet {
    public interface ValueListener {
        void invoke(Object listener);
    }
}
