// Stand-in for Play Billing's fixed results (short name): i developer error, k service
// disconnected, l feature not supported.
package com.android.billingclient.api;

public final class d_2 {
    public static final BillingResult i = new BillingResult(5, "Developer error.");
    public static final BillingResult k = new BillingResult(-1, "Service disconnected.");
    public static final BillingResult l = new BillingResult(-2, "Feature not supported.");
}
