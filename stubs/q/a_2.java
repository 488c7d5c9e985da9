// Stand-in for androidx.arch.core's Function (short name q.a_2).
package q;

public interface a_2 {
    Object apply(Object input);
}
