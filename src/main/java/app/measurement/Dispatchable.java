package app.measurement;

/** Work a DispatchRunnable runs. */
public interface Dispatchable {
}
