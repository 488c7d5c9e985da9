// Stand-in for CameraX's ImageReaderProxy: the latest image (closed once done), or null, and its listener.
package imaging;

public interface ImageReaderProxy {
    AutoCloseable acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy reader);
    }
}
