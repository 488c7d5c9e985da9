// Stand-in for Media3's media source (short name r1.z_2); b_2 is its media period id.
package r1;

public interface z_2 {
    class b_2 {
    }
}
