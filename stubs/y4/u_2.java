// Stand-in for Firebase components' ComponentContainer, under its short name: e gives the set of
// all instances registered for a type; a, c and d the one instance.
package y4;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class u_2 {
    private final Map<t_2<?>, Set<Object>> sets = new HashMap<>();

    public void add(t_2<?> type, Object instance) {
        sets.computeIfAbsent(type, k -> new HashSet<>()).add(instance);
    }

    /** The one instance registered for a type (c by its qualified type, a by its class), or null. */
    @SuppressWarnings("unchecked")
    public <T> T c(t_2<T> type) {
        Set<Object> set = sets.get(type);
        return set == null || set.isEmpty() ? null : (T) set.iterator().next();
    }

    public <T> T a(Class<T> type) {
        return c(t_2.a(type));
    }

    /** A provider of the instance registered for a type. */
    public <T> com.google.firebase.inject.Provider<T> d(Class<T> type) {
        return () -> a(type);
    }

    public Set<Object> e(t_2<?> type) {
        Set<Object> set = sets.get(type);
        return set == null ? new HashSet<>() : set;
    }
}
