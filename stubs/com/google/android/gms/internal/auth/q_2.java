// Stand-in for Phenotype's hermetic overrides (short name): group to flag name to value.
package com.google.android.gms.internal.auth;

import collection.ArrayMap;

public final class q_2 {
    private final ArrayMap groups;

    public q_2(ArrayMap groups) {
        this.groups = groups;
    }

    public String a(String group, String name) {
        ArrayMap flags = (ArrayMap) groups.get(group);
        return flags == null ? null : (String) flags.get(name);
    }
}
