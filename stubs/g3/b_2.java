// Plain stand-in for a shrunk library's deferred step: a_2.c() runs it.
package g3;

public final class b_2 {
    public interface a_2 {
        Object c();
    }
}
