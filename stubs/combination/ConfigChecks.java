// Stand-in for CameraX's surface-combination check errors.
package combination;

public final class ConfigChecks {
    public static class CheckException extends Exception {
        public CheckException(String message) { super(message); }
    }
}
