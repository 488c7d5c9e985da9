// Plain stand-in for CameraX video's Quality holder under its short name; a is its default.
package Z;

public final class p_2 {
    public static final Object a = "NONE";
    public static final Object DEFAULT = a;
}
