// Stand-in for Google Play services' RuntimeExecutionException.
package tasks;

public class ContinuationException extends RuntimeException {
    public ContinuationException(Throwable cause) {
        super(cause);
    }
}
