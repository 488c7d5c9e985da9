// Stand-in for Firebase components' ComponentContainer: setOf gives the set of all instances
// registered for a type; get and getProvider the one instance.
package com.google.firebase.components;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ComponentContainer {
    private final Map<Qualified<?>, Set<Object>> sets = new HashMap<>();

    public void add(Qualified<?> type, Object instance) {
        sets.computeIfAbsent(type, k -> new HashSet<>()).add(instance);
    }

    /** The one instance registered for a type (by its qualified type or by its class), or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(Qualified<T> type) {
        Set<Object> set = sets.get(type);
        return set == null || set.isEmpty() ? null : (T) set.iterator().next();
    }

    public <T> T get(Class<T> type) {
        return get(Qualified.unqualified(type));
    }

    /** A provider of the instance registered for a type. */
    public <T> com.google.firebase.inject.Provider<T> getProvider(Class<T> type) {
        return () -> get(type);
    }

    public Set<Object> setOf(Qualified<?> type) {
        Set<Object> set = sets.get(type);
        return set == null ? new HashSet<>() : set;
    }
}
