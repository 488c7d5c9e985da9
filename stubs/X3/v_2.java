// Stand-in for a Guava collection under its Media3-shaded short name: b is its shared empty value.
package X3;

public final class v_2 {
    public static final Object b = M_2.e;
}
