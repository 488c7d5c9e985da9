// Stand-in for Guava's Optional as Phenotype uses it (short name): b() is present, a() the value.
package com.google.android.gms.internal.auth;

public interface I_2 {
    boolean b();

    Object a();
}
