// Plain stand-in for the media player library's argument check (app.player.util.PlayerUtils):
// what verify checks is not known from its one caller, so it checks nothing.
package app.player.util;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    public static void verify(int value) {
    }
}
