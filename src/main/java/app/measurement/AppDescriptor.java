/*
 * Carries the calling app's package name, version, consent string and reset flag across a Parcel.
 * createFromParcel must read the fields in the same order that writeToParcel writes them, or the
 * values land in the wrong fields.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** What the service is told about the calling app: package, version and consent. */
public class AppDescriptor implements Parcelable {
    public static final Creator<AppDescriptor> CREATOR = new Creator<AppDescriptor>() {
        @Override
        public AppDescriptor createFromParcel(Parcel in) {
            // A reset written as 1 reads back as true, and any non-zero int reads as true.
            return new AppDescriptor(in.readString(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public AppDescriptor[] newArray(int size) {
            return new AppDescriptor[size];
        }
    };
    public final String packageName;
    public final String appVersion;
    public final String consent;
    public final boolean reset;

    public AppDescriptor(String packageName, String appVersion, String consent, boolean reset) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.consent = consent;
        this.reset = reset;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(appVersion);
        out.writeString(consent);
        // A boolean is written as an int, 1 or 0, which createFromParcel reads back with a
        // non-zero test.
        out.writeInt(reset ? 1 : 0);
    }
}
