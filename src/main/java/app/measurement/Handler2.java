package app.measurement;

/** Work run as any other kind. */
public interface Handler2 extends Dispatchable {
    void dispatch();
}
