/*
 * Callable that, on each call, builds a fresh T8 named "internal.remoteConfig" and registers under
 * "getValue" a u8 bound to a RemoteConfigGetter for the stored service context and name. It
 * returns that new object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.T8;
import com.google.android.gms.internal.measurement.u8;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public final ServiceContext context;
    public final String name;

    public RemoteConfigCallable(ServiceContext serviceContext, String string2) {
        super();
        this.context = serviceContext;
        this.name = string2;
    }

    @Override
    public final Object call() {
        ServiceContext context = this.context;
        String str = this.name;
        RemoteConfigGetter getter = new RemoteConfigGetter(context, str);
        T8 t8 = new T8("internal.remoteConfig");
        t8.b.put("getValue", new u8(t8, getter));
        return t8;
    }
}
