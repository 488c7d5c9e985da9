// Stand-in for Firebase components' ComponentContainer, under its short name: e gives the set of
// all instances registered for a type.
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

    public Set<Object> e(t_2<?> type) {
        Set<Object> set = sets.get(type);
        return set == null ? new HashSet<>() : set;
    }
}
