// Stand-in for a CameraX capture default under the name the code uses: the default mode.
package app.camera.capture;

public final class CaptureSettings {
    public static final class Defaults {
        public static int mode = 0;
    }
}
