// Stand-in for Google Play services' Preconditions (short name): d is checkNotEmpty, g checkNotEmpty
// without a result (checkNotNull for other values), h checkNotNull with a message.
package t3;

public class n_2 extends checks.Checks {
    public static String d(String value) {
        return checkNotEmpty(value);
    }

    public static void g(String value) {
        checkNotEmpty(value);
    }

    public static void g(Object value) {
        if (value == null) throw new NullPointerException("null reference");
    }

    public static <T> T h(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
