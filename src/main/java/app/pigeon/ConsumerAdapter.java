/*
 * Adapts a StateObserver to the Receiver interface by forwarding each received value as a
 * StateSnapshot.
 */
package app.pigeon;

import app.camera.state.StateSnapshot;
import app.util.Receiver;

public final class ConsumerAdapter implements Receiver {
    public final StateObserver delegate;

    public ConsumerAdapter(StateObserver delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(final Object value) {
        // A value that is not a StateSnapshot throws ClassCastException here before the delegate
        // sees it.
        delegate.onState((StateSnapshot) value);
    }
}
