// Stand-in for a CameraX shared default instance (short name): c is the one instance.
package B;

public final class w_2 {
    public static final Object c = new w_2();
}
