// Stand-in for the mobile-data-download malformed-URI exception (short name).
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class Pa extends IOException {
    public Pa(String message) {
        super(message);
    }
}
