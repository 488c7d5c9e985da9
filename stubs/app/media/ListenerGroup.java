// Plain stand-in for a listener group whose Event is applied with two values.
package app.media;

public final class ListenerGroup {
    public interface Event {
        void applyZoomRatio(Object first, Object second);
    }
}
