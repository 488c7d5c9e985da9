// Stand-in for Play Billing's BillingResult (short name): a response code and message.
package com.android.billingclient.api;

public final class a_2 {
    public final int a;
    public final String b;

    public a_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
