// Stand-in for Media3's listener set (short name X0.n_2): a_2 is the event it hands to each
// listener.
package X0;

public class n_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
