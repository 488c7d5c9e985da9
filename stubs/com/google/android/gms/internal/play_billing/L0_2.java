// Stand-in for Play Billing's request-bundle helper (short name).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

public final class L0_2 {
    public static final int a = 22;

    public static void b(Bundle bundle, String version, long sessionId) {
        bundle.putString("playBillingLibraryVersion", version);
        bundle.putLong("billingClientSessionId", sessionId);
    }
}
