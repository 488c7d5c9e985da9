/*
 * A client-side binder proxy for the measurement service interface. Every method has the same
 * shape: it obtains a fresh data parcel and writes the arguments in a fixed order. It then either
 * sends the parcel one-way with transactOneWay, reading nothing back, or sends it with transact
 * and reads the result from the returned reply parcel, which is recycled once read. Each method
 * passes its own integer transaction code. Both that code and the write order must match what the
 * service side reads, because the parcel carries no field names.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import binder.BaseBinderProxy;

import com.google.android.gms.internal.measurement.V3_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BaseBinderProxy implements IMeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor string passed to the base class names the remote interface this proxy
        // talks to.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override
    public final void logEvent(EventPayload eventPayload, AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, eventPayload);
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 1);
    }

    @Override
    public final void setUserProperty(UserPropertyParcel userProperty, AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, userProperty);
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 2);
    }

    @Override
    public final void resetData(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 4);
    }

    @Override
    public final void logTimeEvent(long j, String str, String str2, String str3) {
        Parcel data = obtainData();
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        transactOneWay(data, 10);
    }

    @Override
    public final void setConsent(AppDescriptor appDescriptor, TimedValue timedValue) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        V3_2.b(data, timedValue);
        transactOneWay(data, 30);
    }

    @Override
    public final void endSession(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 18);
    }

    @Override
    public final void resetAppState(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 27);
    }

    @Override
    public final void uploadBatch(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 25);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2, String str3) {
        Parcel data = obtainData();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = transact(data, 17);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List getUserProperties(
    String str, String str2, boolean z, AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        ClassLoader classLoader = V3_2.a;
        // The boolean travels as an int, 1 for true and 0 for false.
        data.writeInt(z ? 1 : 0);
        V3_2.b(data, appDescriptor);
        // This is a blocking call, and its reply parcel is read as a list of user properties.
        Parcel reply = transact(data, 14);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void clearConditionalUserProperty(ConditionalPropertyParcel conditionalProperty, AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, conditionalProperty);
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 12);
    }

    @Override
    public final void registerCallback(AppDescriptor appDescriptor, TimedBundle timedBundle, ServiceResultCallback callback) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        V3_2.b(data, timedBundle);
        V3_2.c(data, callback);
        transactOneWay(data, 29);
    }

    @Override
    public final void setDefaultEventParameters(AppDescriptor appDescriptor, Bundle bundle) {
        Parcel data = obtainData();
        V3_2.b(data, bundle);
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 19);
    }

    @Override
    public final void onAppResume(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 20);
    }

    @Override
    public final String getAppInstanceId(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        // The reply holds a single string read with readString, and a null written on the other
        // side comes back as null.
        Parcel reply = transact(data, 11);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void startAsync(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 6);
    }

    @Override
    public final List getConditionalUserPropertiesFiltered(String str, String str2, AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        V3_2.b(data, appDescriptor);
        Parcel reply = transact(data, 16);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void resetDataAsync(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        transactOneWay(data, 26);
    }

    @Override
    public final byte[] getEventBytes(EventPayload eventPayload, String str) {
        Parcel data = obtainData();
        V3_2.b(data, eventPayload);
        data.writeString(str);
        // The event is written before the string argument, and the reply carries a byte array read
        // with createByteArray.
        Parcel reply = transact(data, 9);
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void registerBundleCallback(AppDescriptor appDescriptor, Bundle bundle, BundleCallback bundleCallback) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        V3_2.b(data, bundle);
        V3_2.c(data, bundleCallback);
        transactOneWay(data, 31);
    }

    @Override
    public final List getUserPropertiesByOrigin(String str, String str2, String str3, boolean z) {
        Parcel data = obtainData();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        ClassLoader classLoader = V3_2.a;
        data.writeInt(z ? 1 : 0);
        Parcel reply = transact(data, 15);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final AppInstanceInfo getAppInstanceInfo(AppDescriptor appDescriptor) {
        Parcel data = obtainData();
        V3_2.b(data, appDescriptor);
        // The reply holds one AppInstanceInfo, read through its CREATOR before the parcel is
        // recycled.
        Parcel reply = transact(data, 21);
        AppInstanceInfo appInstanceInfo = (AppInstanceInfo) V3_2.a(reply, AppInstanceInfo.CREATOR);
        reply.recycle();
        return appInstanceInfo;
    }
}
