package app.measurement;

/** A measurement flag: its name, its default, and the supplier that reads its current value. */
public final class ConfigKey {
    public final String name;
    public final Object defaultValue;
    public final Supplier supplier;

    public ConfigKey(String name, Object defaultValue, Supplier supplier) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
        FlagRegistry.entries.add(this);
    }

    /** The supplied value, or the default when there is no supplier or it fails. */
    public Object get() {
        if (supplier == null) {
            return defaultValue;
        }
        try {
            Object value = supplier.get();
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
