// Stand-in for a present Optional (short name).
package com.google.android.gms.internal.auth;

public final class J_2 implements I_2 {
    private final Object value;

    public J_2(Object value) {
        this.value = value;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public Object a() {
        return value;
    }
}
