// Stand-in for CameraX ZoomState (short name): max ratio, min ratio, ratio.
package B;

public interface V0_2 {
    float a();

    float b();

    float c();
}
