package app.measurement;

import android.os.IInterface;

/** A binder callback the service answers with a result. */
public interface ServiceResultCallback extends IInterface {
}
