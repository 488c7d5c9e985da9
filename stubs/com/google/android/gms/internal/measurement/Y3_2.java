// Plain stand-in for the Install Referrer service binder (short name): W asks it for the referrer
// details of the package in the bundle. The Play Store is not here, so it has none.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class Y3_2 {
    public Bundle W(Bundle request) {
        return null;
    }
}
