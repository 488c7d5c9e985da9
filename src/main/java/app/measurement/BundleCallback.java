package app.measurement;

import android.os.IInterface;

/** A binder callback the service answers with a bundle. */
public interface BundleCallback extends IInterface {
}
