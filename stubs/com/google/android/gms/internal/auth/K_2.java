// Stand-in for Phenotype's hermetic-overrides supplier (short name): a() gives the overrides.
package com.google.android.gms.internal.auth;

public interface K_2 {
    Object a();
}
