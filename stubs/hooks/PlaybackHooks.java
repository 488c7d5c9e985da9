// Stand-in for a Media3 marker interface under a readable name; Hook declares no members.
package hooks;

public final class PlaybackHooks {
    public interface Hook {
    }
}
