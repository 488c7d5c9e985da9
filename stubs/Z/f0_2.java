// Stand-in for a CameraX released future (short name): k is the completer it is resolved by.
package Z;

public class f0_2 {
    public l0.b_2.a_2 k;
}
