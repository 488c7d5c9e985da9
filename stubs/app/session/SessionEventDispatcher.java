// Stand-in for a Media3 session listener under the name the code uses.
package app.session;

public final class SessionEventDispatcher {
    public interface Listener {
        void onEvent();
    }
}
