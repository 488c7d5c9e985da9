// Stand-in for a measurement SDK binder callback (short name): the service's answer completes
// the completion source and reaches the M7.
package com.google.android.gms.internal.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import com.google.android.gms.tasks.TaskCompletionSource;

public class E7 extends Binder implements IInterface {
    private final M7 callback;
    private final TaskCompletionSource<Object> completer;

    public E7(M7 callback, TaskCompletionSource<Object> completer) {
        this.callback = callback;
        this.completer = completer;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        Object result = data.readValue(E7.class.getClassLoader());
        callback.a(result);
        completer.setResult(result);
        return true;
    }
}
