/*
 * Immutable record of a request's start time, expiry, a flag and a metadata object, all set once
 * in the constructor.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.B6_2;

public final class RequestInfo {
    public final long expiry;
    public final boolean flagged;
    public final B6_2 metadata;
    public final long startTime;

    /**
     * Arguments come in start, expiry, flag, metadata order, which differs from the order the
     * fields are declared in.
     */
    public RequestInfo(long startTime, long expiry, boolean flagged, B6_2 metadata) {
        this.startTime = startTime;
        this.expiry = expiry;
        this.flagged = flagged;
        this.metadata = metadata;
    }
}
