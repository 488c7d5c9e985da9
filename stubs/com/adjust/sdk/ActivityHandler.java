// Plain stand-in for the Adjust SDK's ActivityHandler: r(handler, revenue) is its ad-revenue
// tracking step, w(handler, subscription) its subscription tracking step, b(handler, listener) its
// is-enabled answer; the stand-in keeps the events it was
// given and sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class ActivityHandler {
    public final List<AdjustAdRevenue> trackedAdRevenue = new ArrayList<>();
    public final List<AdjustPlayStoreSubscription> trackedSubscriptions = new ArrayList<>();
    public boolean enabled = true;

    public static void r(ActivityHandler handler, AdjustAdRevenue revenue) {
        handler.trackedAdRevenue.add(revenue);
    }

    public static void w(ActivityHandler handler, AdjustPlayStoreSubscription subscription) {
        handler.trackedSubscriptions.add(subscription);
    }

    public static void b(ActivityHandler handler, OnIsEnabledListener listener) {
        listener.onIsEnabledRead(handler.enabled);
    }
}
