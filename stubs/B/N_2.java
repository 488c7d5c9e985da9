// Stand-in for a CameraX value built from its struct (short name): a_2 is the struct.
package B;

public final class N_2 {
    public final a_2 source;

    public N_2(a_2 source) { this.source = source; }

    public static class a_2 {}
}
