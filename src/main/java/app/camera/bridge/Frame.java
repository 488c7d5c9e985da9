package app.camera.bridge;

/** A camera frame handed to a frame source's listener; closed when it has been handled. */
public interface Frame {
    void close();
}
