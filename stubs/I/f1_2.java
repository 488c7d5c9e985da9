// Stand-in for CameraX's SessionProcessorSurface (short name I.f1_2): a surface with its output id.
package I;

public class f1_2 {
    public final int a;

    public f1_2(int outputConfigId) {
        a = outputConfigId;
    }
}
