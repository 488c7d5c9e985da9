// Stand-in for a Media3 listener-set piece (short name k1.m_2); b_2 is a callback type with no
// member of its own.
package k1;

public class m_2 {
    public interface b_2 {
    }
}
