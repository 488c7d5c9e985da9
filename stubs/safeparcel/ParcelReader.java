// Stand-in for Google Play services' SafeParcelReader: reads what ParcelWriter framed.
package safeparcel;

import android.os.Parcel;

public final class ParcelReader {
    private static int size(Parcel parcel, int header) {
        return (header & 0xffff0000) == 0xffff0000 ? parcel.readInt() : header >>> 16;
    }

    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        if ((header & 0xffff) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        // SafeParcelReader throws when the end falls before the start or past the parcel's data
        // size, but this returns the end unchecked.
        int start = parcel.dataPosition();
        return start + size;
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + size(parcel, header));
    }

    public static long readLong(Parcel parcel, int header) {
        check(parcel, header, 8);
        return parcel.readLong();
    }

    public static int readInt(Parcel parcel, int header) {
        check(parcel, header, 4);
        return parcel.readInt();
    }

    private static void check(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new IllegalArgumentException("Expected size " + expected + " got " + size);
        }
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }
}
