// Stand-in for a CameraX capture session handle: the resource it holds.
package app.camera.capture;

public class SessionHandle {
    public final Object resource;

    public SessionHandle(Object resource) {
        this.resource = resource;
    }
}
