// Stand-in for a Media3 event value.
package media;

public final class CaptureResult {
    public final Object value;

    public CaptureResult(Object value) {
        this.value = value;
    }
}
