/*
 * Holds one event's name, origin and timestamp, plus an enabled flag and a start/end pair. Every
 * field is fixed at construction except processed, which starts false.
 */
package app.measurement;

public final class EventRecord {
    public final String name;
    public final String origin;
    public final long timestamp;
    public boolean processed;
    public final boolean enabled;
    public final long start;
    public final long end;

    public EventRecord(long n, long n2, long n3, String string2, String string3, boolean bl) {
        this.name = string2;
        this.origin = string3;
        this.timestamp = n;
        this.processed = false;
        this.enabled = bl;
        this.start = n2;
        this.end = n3;
    }

    /**
     * The short form sets start and end to 0 and enabled to false.
     */
    public EventRecord(long n, String string2, String string3) {
        this(n, 0L, 0L, string2, string3, false);
    }
}
