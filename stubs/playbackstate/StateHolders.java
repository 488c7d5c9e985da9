// Stand-in for CameraX video's state holder as an encoder track hands it on (type only).
package playbackstate;

public final class StateHolders {
    public static class PlaybackStateHolder {
    }
}
