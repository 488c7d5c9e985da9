// Stand-in for the androidx navigation-event library (Google's repository), under the names the
// back-press code uses: a back gesture's state.
package navigation;

public final class BackEvent {
    public final float progress;

    public BackEvent(float progress) {
        this.progress = progress;
    }
}
