package app.measurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Every flag the measurement code defines. */
public final class FlagRegistry {
    public static final List<ConfigKey> entries = new CopyOnWriteArrayList<>();
}
