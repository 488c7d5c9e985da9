// Stand-in for Play services' Scope: an OAuth scope, equal by its name.
package com.google.android.gms.common.api;

public final class Scope {
    public final String name;

    public Scope(int version, String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && ((Scope) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
