/*
 * Rebuilds a TimedValue by scanning field headers up to the object's end. Unknown ids are skipped,
 * and any field missing from the parcel stays 0.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class TimedValueCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // q is the end position of the object, so the loop stops at its boundary.
        int q = ParcelReader.validateObjectHeader(parcel);
        long j = 0;
        long j2 = 0;
        int i = 0;
        while (parcel.dataPosition() < q) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        j2 = ParcelReader.readLong(parcel, readInt);
                    }
                } else {
                    i = ParcelReader.readInt(parcel, readInt);
                }
            } else {
                j = ParcelReader.readLong(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, q);
        // The constructor takes type, timestamp, value, so i, j and j2 map to field ids 2, 1 and
        // 3; for example, a header with id 2 fills i.
        return new TimedValue(i, j, j2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TimedValue[i];
    }
}
