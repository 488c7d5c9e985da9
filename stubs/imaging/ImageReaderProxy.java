// Stand-in for CameraX's ImageReaderProxy: the latest image, or null, and its listener.
package imaging;

public interface ImageReaderProxy {
    Object acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy reader);
    }
}
