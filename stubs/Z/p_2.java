// Plain stand-in for CameraX video's FallbackStrategy under its short name; a is NONE, its default.
package Z;

public class p_2 {
    public static final p_2 a = new p_2();
    public static final p_2 DEFAULT = a;
}
