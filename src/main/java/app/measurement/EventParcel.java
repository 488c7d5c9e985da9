package app.measurement;

import android.os.Bundle;

/** An event as the service stores it. */
public final class EventParcel {
    public final String name;
    public final Bundle params;

    public EventParcel(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }
}
