// Stand-in for Media3's ListenerSet under the name the code uses: Notifier is invoked with each
// listener.
package app.listeners;

public final class ListenerGroup {
    public interface Notifier {
        void invoke(Object listener);
    }
}
