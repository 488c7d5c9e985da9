// Stands in for a shrunk string helper: c joins its four parts as text.
package B;

public final class b0_2 {
    public static String c(String first, Throwable second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
