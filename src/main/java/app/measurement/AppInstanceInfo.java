/*
 * Carries one app instance id across a Parcel as a single string. Parcel's string methods handle a
 * null id, which reads back as null. The reading and writing must stay in step if fields are
 * added.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** The service's view of this app instance: its id. */
public final class AppInstanceInfo implements Parcelable {
    public static final Creator<AppInstanceInfo> CREATOR = new Creator<AppInstanceInfo>() {
        @Override
        public AppInstanceInfo createFromParcel(Parcel in) {
            return new AppInstanceInfo(in.readString());
        }

        @Override
        public AppInstanceInfo[] newArray(int size) {
            // Used by the platform when it unparcels arrays of this type.
            return new AppInstanceInfo[size];
        }
    };
    public final String appInstanceId;

    public AppInstanceInfo(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appInstanceId);
    }
}
