/*
 * A Parcelable user property holding a name, a value, an origin and a timestamp. CREATOR rebuilds
 * it by reading the fields in exactly the order writeToParcel writes them.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** A user property: name, value, origin and when it was set. */
public final class UserPropertyParcel implements Parcelable {
    public static final Creator<UserPropertyParcel> CREATOR = new Creator<UserPropertyParcel>() {
        @Override
        public UserPropertyParcel createFromParcel(Parcel in) {
            // The order is name, value, origin, timestamp, as in writeToParcel; changing one side
            // alone misreads every field after it.
            return new UserPropertyParcel(in.readString(), in.readValue(UserPropertyParcel.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public UserPropertyParcel[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new UserPropertyParcel[size];
        }
    };
    public final String name;
    public final Object value;
    public final String origin;
    public final long timestamp;

    public UserPropertyParcel(String name, Object value, String origin, long timestamp) {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        // writeValue tags the value with its type, so strings, numbers and null come back as the
        // same type; a type Parcel does not support throws here.
        out.writeValue(value);
        out.writeString(origin);
        out.writeLong(timestamp);
    }
}
