/*
 * Carries a conditional user property across a binder: writeToParcel flattens the app id, the
 * nested property, the trigger name and the active flag, and CREATOR rebuilds them in that same
 * order.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** A user property set only once its trigger event happens. */
public final class ConditionalPropertyParcel implements Parcelable {
    public static final Creator<ConditionalPropertyParcel> CREATOR = new Creator<ConditionalPropertyParcel>() {
        @Override
        public ConditionalPropertyParcel createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly; the nested property is read in
            // place by its own CREATOR, and any nonzero int counts as active.
            return new ConditionalPropertyParcel(in.readString(), UserPropertyParcel.CREATOR.createFromParcel(in), in.readString(), in.readInt() != 0);
        }

        @Override
        public ConditionalPropertyParcel[] newArray(int size) {
            return new ConditionalPropertyParcel[size];
        }
    };
    public final String appId;
    public final UserPropertyParcel property;
    public final String triggerEventName;
    public final boolean active;

    public ConditionalPropertyParcel(String appId, UserPropertyParcel property, String triggerEventName, boolean active) {
        this.appId = appId;
        this.property = property;
        this.triggerEventName = triggerEventName;
        this.active = active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        property.writeToParcel(out, flags);
        out.writeString(triggerEventName);
        // The flag travels as an int, 1 for true and 0 for false.
        out.writeInt(active ? 1 : 0);
    }
}
