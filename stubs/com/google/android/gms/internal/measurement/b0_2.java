// Stand-in for a protobuf-lite constant (short name).
package com.google.android.gms.internal.measurement;

public final class b0_2 {
    public static final int a = 0;
}
