// Plain stand-in for an AppsFlyer SDK internal (short name AFj1tSDK): a(sdk, event) is its sensor
// listener step; the stand-in keeps the last event.
package com.appsflyer.internal;

import android.hardware.SensorEvent;

public class AFj1tSDK {
    public SensorEvent lastEvent;

    public static void a(AFj1tSDK sdk, SensorEvent event) {
        sdk.lastEvent = event;
    }
}
