// Stand-in for a measurement SDK service proxy (short name).
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

public class Q7 extends ipc.RemoteProxy {
    public Q7(IBinder remote) {
        super(remote, "com.google.android.gms.measurement.internal.IMeasurementService");
    }
}
