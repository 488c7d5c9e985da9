package app.measurement;

/**
 * Runnable that forwards an event and its key to the client connection's service.
 */
public final class DeferredCall implements Runnable {
    public final EventParcel state;
    public final String key;
    public final ClientConnection owner;

    public DeferredCall(ClientConnection connection, EventParcel event, String key) {
        this.state = event;
        this.key = key;
        this.owner = connection;
    }

    @Override
    public final void run() {
        ClientConnection connection = this.owner;
        // The service is prepared before each event is handed to it, on whichever thread runs
        // this.
        connection.service.prepare();
        EventParcel event = this.state;
        String key = this.key;
        connection.service.handleEvent(event, key);
    }
}
