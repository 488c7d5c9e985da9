// Stand-in for the absent Optional (short name).
package com.google.android.gms.internal.auth;

public final class H_2 implements I_2 {
    public static final I_2 a = new H_2();

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public Object a() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }
}
