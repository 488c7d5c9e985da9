// Plain stand-in for a CameraX surface (short name Z.a0_2).
package Z;

public class a0_2 {
}
