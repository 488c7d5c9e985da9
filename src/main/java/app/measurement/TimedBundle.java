/*
 * Pairs a Bundle with a timestamp and writes both to a Parcel, the bundle first and then the long,
 * so a reader must take them in that order.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A bundle with the time it was made. */
public final class TimedBundle implements Parcelable {
    public final Bundle bundle;
    public final long timestamp;

    public TimedBundle(Bundle bundle, long timestamp) {
        this.bundle = bundle;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(bundle);
        out.writeLong(timestamp);
    }
}
