// Stand-in for CameraX's image-processing checks and input formats (short-named internals).
package imageformat;

public final class ProcessingUtil {
    public enum InputFormat { DEFAULT, YUV }

    public static void requireValid(Object output, boolean primary) {
        if (output == null) {
            throw new IllegalStateException("Output is not valid");
        }
    }

    public static void requireOpen(Object output) {
        if (output == null) {
            throw new IllegalStateException("Output is closed");
        }
    }
}
