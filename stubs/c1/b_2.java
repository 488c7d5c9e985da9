// Stand-in for Media3's analytics listener (short name c1.b_2); a_2 is its event time.
package c1;

public interface b_2 {
    class a_2 {
    }
}
