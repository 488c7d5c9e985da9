package app.measurement;

/** Work run as kind 0. */
public interface Worker extends Dispatchable {
    void execute();
}
