// Stand-in for the Phenotype package-metadata loader's context holder (short name).
package com.google.android.gms.internal.measurement;

import android.content.Context;

public class f8 {
    public final Context b;

    public f8(Context context) {
        this.b = context;
    }
}
