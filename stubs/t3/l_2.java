// Stand-in for Play services' Objects helper (short name t3.l_2): a is equals, null-safe.
package t3;

public final class l_2 {
    public static boolean a(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }
}
