/*
 * Supplier whose get() reads one of three values chosen by type, each from a shared provider
 * accessor. The three static instances cover types 0, 1 and 2, and any type other than 0 or 1
 * takes the third branch. A static helper closes a handle while ignoring IOException.
 */
package app.measurement;

import io.CloseableHandle;

import java.io.IOException;
import java.util.List;

public final class ListSupplier implements Supplier {
    public static final ListSupplier FIRST_SUPPLIER = new ListSupplier(0);
    public static final ListSupplier SECOND_SUPPLIER = new ListSupplier(1);
    public static final ListSupplier THIRD_SUPPLIER = new ListSupplier(2);
    public final int type;

    public ListSupplier(int i) {
        super();
        this.type = i;
    }

    /**
     * Null handles are skipped and an IOException from close is discarded, so callers in cleanup
     * paths never see a close failure.
     */
    public static void close(CloseableHandle closeable) {
        if (closeable != null) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                List keys = ConfigKeys.KEYS;
                return com.google.android.gms.internal.measurement.c2_2.b.get().e0();
            case 1:
                List keys2 = ConfigKeys.KEYS;
                return com.google.android.gms.internal.measurement.c2_2.b.get().v();
            default:
                List keys3 = ConfigKeys.KEYS;
                return ((com.google.android.gms.internal.measurement.w2_2) com.google.android.gms.internal.measurement.v2_2.b.a.a).d();
        }
    }
}
