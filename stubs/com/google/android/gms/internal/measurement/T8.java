// Stand-in for the measurement EES script runtime's object type (short name): a named object
// with its members in b.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class T8 {
    public final String name;
    public final Map<String, Object> b = new HashMap<>();

    public T8(String name) {
        this.name = name;
    }
}
