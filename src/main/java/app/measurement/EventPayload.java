/*
 * The Parcelable form of one event sent to the service; writeToParcel writes the name, origin,
 * parameter bundle and timestamp, and CREATOR reads them back in that order.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** One event for the service: name, origin, parameters and time. */
public final class EventPayload implements Parcelable {
    public static final Creator<EventPayload> CREATOR = new Creator<EventPayload>() {
        @Override
        public EventPayload createFromParcel(Parcel in) {
            // The bundle is read with this class's class loader so that parcelable values inside
            // it can be rebuilt; the read order must match writeToParcel.
            return new EventPayload(in.readString(), in.readString(), in.readBundle(EventPayload.class.getClassLoader()), in.readLong());
        }

        @Override
        public EventPayload[] newArray(int size) {
            return new EventPayload[size];
        }
    };
    public final String name;
    public final String origin;
    public final Bundle params;
    /**
     * Milliseconds from the runtime clock, taken when Measurement.sendEvent built the payload.
     */
    public final long timestamp;

    public EventPayload(String name, String origin, Bundle params, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(origin);
        out.writeBundle(params);
        out.writeLong(timestamp);
    }
}
