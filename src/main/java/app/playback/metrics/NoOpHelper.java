/*
 * Holds one static method whose body is empty, so calling it does nothing.
 */
package app.playback.metrics;

public final class NoOpHelper {
    public static void noOp() {
    }
}
