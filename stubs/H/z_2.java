// Stand-in for androidx.core's Preconditions.checkState (short name H.z_2.j): message, then the
// condition that must hold.
package H;

public final class z_2 {
    private z_2() {
    }

    public static void j(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
