// Stand-in for Guava's ImmutableMap as Phenotype's short-named copy uses it.
package collections;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReadOnlyMap {
    private final Map<Object, Object> entries;

    private ReadOnlyMap(Map<Object, Object> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    public static final class Builder {
        private final Map<Object, Object> entries = new LinkedHashMap<>();

        public Builder put(Object key, Object value) {
            repeated |= entries.put(key, value) != null;
            return this;
        }

        /** A repeated key keeps its last value when lastWins, else it throws. */
        private boolean repeated;

        public ReadOnlyMap build(boolean lastWins) {
            if (repeated && !lastWins) {
                throw new IllegalArgumentException("Multiple entries with same key");
            }
            return new ReadOnlyMap(new LinkedHashMap<>(entries));
        }
    }
}
