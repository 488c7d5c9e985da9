// Stand-in for Media3's ListenerSet, under its short name: a_2 is its Event (invoke is called with
// each listener).
package X0;

public final class n_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
