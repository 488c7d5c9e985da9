// Stand-in for Play Billing's fixed results (short name): i developer error, k service
// disconnected, l feature not supported.
package com.android.billingclient.api;

public final class d_2 {
    public static final a_2 i = new a_2(5, "Developer error.");
    public static final a_2 k = new a_2(-1, "Service disconnected.");
    public static final a_2 l = new a_2(-2, "Feature not supported.");
}
