// Stand-in for the measurement EES script runtime's native function (short name): calls the
// remote-config getter with its argument.
package com.google.android.gms.internal.measurement;

import app.measurement.RemoteConfigGetter;

public class u8 {
    public final T8 owner;
    private final RemoteConfigGetter getter;

    public u8(T8 owner, RemoteConfigGetter getter) {
        this.owner = owner;
        this.getter = getter;
    }

    public Object a(String key) {
        return getter.getValue(key);
    }
}
