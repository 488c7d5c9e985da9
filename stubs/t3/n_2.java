// Stand-in for Google Play services' Preconditions (short name): d is checkNotEmpty.
package t3;

public class n_2 extends checks.Checks {
    public static String d(String value) {
        return checkNotEmpty(value);
    }
}
