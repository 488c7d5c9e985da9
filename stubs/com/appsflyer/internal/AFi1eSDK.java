// Plain stand-in for an AppsFlyer SDK internal (short name AFi1eSDK): a(sdk, context) is the step
// that takes the app context; the stand-in keeps it and sends nothing.
package com.appsflyer.internal;

import android.content.Context;

public class AFi1eSDK {
    public Context context;

    public static void a(AFi1eSDK sdk, Context context) {
        sdk.context = context;
    }
}
