// Stand-in for CameraX's ResolutionStrategy (short name).
package V;

public class d_2 {}
