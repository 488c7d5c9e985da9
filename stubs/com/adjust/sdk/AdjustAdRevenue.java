// Plain stand-in for the Adjust SDK's AdjustAdRevenue (an ad-revenue event): it lets the app's
// code run; nothing is sent.
package com.adjust.sdk;

public class AdjustAdRevenue {
    public final String source;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }
}
