// Stand-in for an outside library's short-named result value: a code and a flag.
package I0;

public final class b_2 {
    public final int a;
    public final boolean b;

    public b_2(int a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
