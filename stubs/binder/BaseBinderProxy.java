// Stand-in for the measurement SDK's binder proxy base; obtainData is RemoteProxy's obtainParcel.
package binder;

import android.os.IBinder;
import android.os.Parcel;
import ipc.RemoteProxy;

public class BaseBinderProxy extends RemoteProxy {
    public BaseBinderProxy(IBinder remote, String descriptor, int version) {
        super(remote, descriptor);
    }

    public Parcel obtainData() {
        return obtainParcel();
    }
}
