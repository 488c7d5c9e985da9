// Stand-in for a Phenotype flag-loading marker (short name).
package com.google.android.gms.internal.auth;

public final class F_2 {
    public static final Object f = new Object();
}
