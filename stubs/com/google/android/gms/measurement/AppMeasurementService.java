// Plain stand-in for Google's measurement service (what answers the IMeasurementService binder
// and would upload): it keeps what the app sends and answers the reads from that (a data reset clears it). One per process.
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import app.measurement.AppDescriptor;
import app.measurement.ConditionalPropertyParcel;
import app.measurement.EventPayload;
import app.measurement.TimedValue;
import app.measurement.UserPropertyParcel;
import com.google.android.gms.internal.measurement.V3_2;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Google's AppMeasurementService is an Android Service, while this one is a Binder that bind hands
 * out as one shared instance, ignoring the context it is given.
 */
public final class AppMeasurementService extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.measurement.internal.IMeasurementService";
    private static AppMeasurementService instance;

    public final List<EventPayload> events = new ArrayList<>();
    public final Map<String, UserPropertyParcel> userProperties = new LinkedHashMap<>();
    public final List<ConditionalPropertyParcel> conditionalProperties = new ArrayList<>();
    public final List<String> consentSettings = new ArrayList<>();
    public final List<TimedValue> consent = new ArrayList<>();
    public Bundle defaultParameters;
    public String currentScreen;
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized AppMeasurementService bind(Context context) {
        if (instance == null) {
            instance = new AppMeasurementService();
        }
        return instance;
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
                events.add((EventPayload) V3_2.a(data, EventPayload.CREATOR));
                return true;
            case 2: {
                UserPropertyParcel property = (UserPropertyParcel) V3_2.a(data, UserPropertyParcel.CREATOR);
                if (property.value == null) {
                    userProperties.remove(property.name);
                } else {
                    userProperties.put(property.name, property);
                }
                return true;
            }
            case 4:
                events.clear();
                userProperties.clear();
                return true;
            case 10: {
                data.readLong();
                currentScreen = data.readString();
                return true;
            }
            case 11:
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            case 14: {
                String origin = data.readString();
                String name = data.readString();
                List<UserPropertyParcel> matching = new ArrayList<>();
                for (UserPropertyParcel property : userProperties.values()) {
                    if ((name == null || name.equals(property.name)) && (origin == null || origin.equals(property.origin))) {
                        matching.add(property);
                    }
                }
                reply.writeNoException();
                reply.writeTypedList(matching);
                return true;
            }
            case 17:
                reply.writeNoException();
                reply.writeTypedList(conditionalProperties);
                return true;
            case 19:
                defaultParameters = (Bundle) V3_2.a(data, Bundle.CREATOR);
                return true;
            case 25:
                consentSettings.add(((AppDescriptor) V3_2.a(data, AppDescriptor.CREATOR)).consent);
                return true;
            case 30:
                V3_2.a(data, AppDescriptor.CREATOR);
                consent.add((TimedValue) V3_2.a(data, TimedValue.CREATOR));
                return true;
            // Any other code gets a no-exception reply and true, whereas Binder's own onTransact
            // returns false for codes it does not handle.
            default:
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
        }
    }
}
