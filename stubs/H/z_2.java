// Stand-in for androidx.core's Preconditions (short name H.z_2): j is checkState, e checkArgument.
package H;

public final class z_2 {
    private z_2() {
    }

    /** checkArgument: message, then the condition that must hold. */
    public static void e(String message, boolean argument) {
        if (!argument) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void j(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
