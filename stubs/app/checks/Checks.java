// Stand-in for Media3's Assertions.checkState.
package app.checks;

public final class Checks {
    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
