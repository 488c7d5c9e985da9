package app.measurement;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Callable that checks the service state and then always fails, since it must not run on the client side.
 */
public final class UnsupportedCallable implements Callable {
    public final ClientConnection owner;

    public UnsupportedCallable(ClientConnection connection, EventParcel event, String key) {
        // A null connection fails here, at construction.
        Objects.requireNonNull(connection);
        this.owner = connection;
    }

    @Override
    public final Object call() {
        ClientConnection connection = this.owner;
        connection.service.prepare();
        ServiceRequest request = connection.service.serviceRequest;
        Checks.checkInitialized(request);
        request.verify();
        // This throws even after the request passes every check above, so the call never returns a
        // value.
        throw new IllegalStateException("Unexpected call on client side");
    }
}
