// Plain stand-in for an AppsFlyer SDK internal (short name AFa1tSDK): b(sdk, event) is the step
// that takes an event; the stand-in keeps it and sends nothing.
package com.appsflyer.internal;

import java.util.ArrayList;
import java.util.List;

public class AFa1tSDK {
    public final List<AFh1sSDK> events = new ArrayList<>();

    public static void b(AFa1tSDK sdk, AFh1sSDK event) {
        sdk.events.add(event);
    }
}
