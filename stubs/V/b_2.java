// Stand-in for CameraX's ResolutionFilter (short name).
package V;

public interface b_2 {}
