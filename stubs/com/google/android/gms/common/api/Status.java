// Stand-in for Play services' Status: a status code (0 success, 4 sign-in required) and its message;
// e is the success status.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public static final Status e = new Status(0, null, null, null);
    public final int a;
    public final String b;

    public Status(int code, String message, PendingIntent resolution, Object connectionResult) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + a + ", statusMessage=" + b + "}";
    }
}
