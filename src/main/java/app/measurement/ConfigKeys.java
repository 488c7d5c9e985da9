/*
 * Declares the measurement flags with their defaults and suppliers; building each ConfigKey adds
 * it to FlagRegistry.entries, so loading this class registers all eight.
 */
package app.measurement;

import java.util.List;

/** The measurement flags; REGISTERED and KEYS are the registry, read before a flag is supplied. */
public final class ConfigKeys {
    /**
     * REGISTERED and KEYS are the same list object as FlagRegistry.entries, not copies, so they
     * also show keys registered by any other code.
     */
    public static final List<ConfigKey> REGISTERED = FlagRegistry.entries;
    public static final List<ConfigKey> KEYS = FlagRegistry.entries;
    public static final ConfigKey SESSION_RESET_ON_RESUME = new ConfigKey("measurement.session.reset_on_resume", false, ConfigType.BOOLEAN_FOURTH);
    public static final ConfigKey USE_ELAPSED_REALTIME = new ConfigKey("measurement.session.use_elapsed_realtime", true, ListSupplier.FIRST_SUPPLIER);
    public static final ConfigKey DEDUPE_SEQUENCE_VALUES = new ConfigKey("measurement.audience.dedupe_sequence_values", true, ServiceSupplier.FIRST_SUPPLIER);
    /**
     * The default of 86400000 ms is 24 hours.
     */
    public static final ConfigKey REFERRER_REFRESH_INTERVAL = new ConfigKey("measurement.referrer.refresh_interval_ms", 86400000L, FlagSupplier.FIRST);
    public static final ConfigKey SESSION_RESET = new ConfigKey("measurement.session.reset_on_config", false, ListSupplier.SECOND_SUPPLIER);
    /**
     * The default of 1800000 ms is 30 minutes.
     */
    public static final ConfigKey SESSION_TIMEOUT = new ConfigKey("measurement.session.timeout_ms", 1800000L, SpanIntSupplier.ZERO);
    public static final ConfigKey MAX_USER_PROPERTIES = new ConfigKey("measurement.upload.max_user_properties", 25, FlagSupplier.SECOND);
    public static final ConfigKey GMP_VERSION = new ConfigKey("measurement.gmp_version", 161000L, ServiceSupplier.SECOND_SUPPLIER);
}
