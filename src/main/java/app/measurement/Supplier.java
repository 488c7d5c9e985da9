package app.measurement;

/** Reads a flag's current value. */
public interface Supplier {
    Object get();
}
