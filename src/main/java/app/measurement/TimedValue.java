/*
 * A Parcelable holding a type code, a timestamp and a value. It is written as a self-describing
 * object, and CREATOR reads it back.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class TimedValue extends ParcelableBase {
    public static final Parcelable.Creator<TimedValue> CREATOR = new TimedValueCreator();
    public final long timestamp;
    public final int type;
    public final long value;

    /**
     * The arguments come in the order type, timestamp, value, which differs from the parcel field
     * ids: 1 timestamp, 2 type, 3 value.
     */
    public TimedValue(int type, long timestamp, long value) {
        this.timestamp = timestamp;
        this.type = type;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int l = ParcelWriter.beginObject(parcel, 20293);
        // Each field is preceded by a header of field id and byte size
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.type);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.value);
        // This closes the object begun above, using the position token l that beginObject
        // returned.
        ParcelWriter.finishObject(parcel, l);
    }
}
