// Stand-in for Play services' ApiExceptionMapper (short name).
package L3;

public final class X_2 {
    public final int kind;

    public X_2(int kind) {
        this.kind = kind;
    }
}
