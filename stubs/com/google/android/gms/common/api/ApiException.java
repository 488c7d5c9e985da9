// Stand-in for Play services' ApiException: a failed status as an exception.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.a + ": " + (status.b == null ? "" : status.b));
        this.status = status;
    }

    public int getStatusCode() {
        return status.a;
    }
}
