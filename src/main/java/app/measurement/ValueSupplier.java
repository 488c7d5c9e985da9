package app.measurement;

/** The name some flag suppliers use for Supplier. */
public interface ValueSupplier extends Supplier {
}
