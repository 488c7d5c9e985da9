// Stand-in for Google Play services' Preconditions.checkArgument.
package checks;

public final class ArgumentChecks {
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
