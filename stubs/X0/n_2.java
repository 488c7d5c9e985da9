// Stands in for Media3's ListenerSet: a_2 is its Event, invoked once per listener.
package X0;

public final class n_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
