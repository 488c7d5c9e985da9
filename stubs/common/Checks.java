// Stand-in for Google Play services' Preconditions.checkNotNull.
package common;

public class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
