// Stand-in for Firebase components' Qualified: a type a component is looked up by.
package com.google.firebase.components;

public final class Qualified<T> {
    final Class<T> type;

    private Qualified(Class<T> type) {
        this.type = type;
    }

    public static <T> Qualified<T> unqualified(Class<T> type) {
        return new Qualified<>(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Qualified && ((Qualified<?>) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
