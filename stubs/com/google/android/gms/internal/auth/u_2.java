// Stand-in for Phenotype's cache of the hermetic overrides (short name).
package com.google.android.gms.internal.auth;

public final class u_2 {
    public static I_2 a;
}
