/*
 * A Runnable that hands one event record and its captured timestamp to its EventDispatcher, then
 * clears the dispatcher's pending record. After that it queues a ConnectorTask on the runtime's
 * service connector, calling checkWorkerThread and ensureInitialized first.
 */
package app.measurement;

import java.util.Objects;

public final class ScheduledEventTask implements Runnable {

    public final EventRecord payload;
    public final long timestamp;
    public final EventDispatcher owner;

    public ScheduledEventTask(EventDispatcher eventDispatcher, EventRecord payload, long timestamp) {
        this.payload = payload;
        this.timestamp = timestamp;
        Objects.requireNonNull(eventDispatcher);
        this.owner = eventDispatcher;
    }

    @Override
    public final void run() {
        EventRecord payload = this.payload;
        long timestamp = this.timestamp;
        EventDispatcher eventDispatcher = this.owner;
        eventDispatcher.processRecord(payload, false, timestamp);
        // The pending record is cleared only after processRecord returns; if processRecord throws,
        // the record stays set.
        eventDispatcher.pendingRecord = null;
        ServiceConnector connector = eventDispatcher.runtime.getServiceConnector();
        connector.checkWorkerThread();
        connector.ensureInitialized();
        connector.submit(new ConnectorTask(connector, null));
    }
}
