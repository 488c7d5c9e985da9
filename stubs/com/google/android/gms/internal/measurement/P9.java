// Stand-in for Phenotype's package metadata (short name): a is the package name it is keyed by;
// c caches the metadata of every package, guarded by b.
package com.google.android.gms.internal.measurement;

import android.content.Context;

public final class P9 {
    public static final Object b = new Object();
    public static collections.ReadOnlyMap c;
    public final String a;

    public P9(Context context, Q9 metadata) {
        this.a = metadata.packageName;
    }
}
