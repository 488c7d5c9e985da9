// Plain stand-in for the Play Billing service binder (short name): x asks for the billing config;
// there is no Play Store here, so the receiver is told the service is unavailable.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import billing.ConfigResultReceiver;

public class g_2 {
    public void x(String packageName, Bundle request, ConfigResultReceiver receiver) {
        receiver.send(2, null);
    }
}
