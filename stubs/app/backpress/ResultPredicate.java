// Plain stand-in for CameraX's capture-result check: kind names the check; a result passes once it
// has arrived.
package app.backpress;

public final class ResultPredicate {
    public final int kind;

    public ResultPredicate(int kind) {
        this.kind = kind;
    }

    public boolean test(Object result) {
        return result != null;
    }
}
