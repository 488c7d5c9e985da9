// Plain stand-in for CameraX's ProcessingNode input packet: a capture request and its image.
package app.dispatch;

public final class ImageInput {
    public final Object request;
    public final AutoCloseable image;

    public ImageInput(Object request, AutoCloseable image) {
        this.request = request;
        this.image = image;
    }
}
