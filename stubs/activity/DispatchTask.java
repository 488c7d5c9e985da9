// Stand-in for androidx.activity's queued hook-up of the back dispatcher to the activity's
// OnBackInvokedDispatcher.
package activity;

import app.backpress.BackDispatcher;

public final class DispatchTask implements Runnable {
    private final BackDispatcher dispatcher;
    private final HostActivity host;

    public DispatchTask(BackDispatcher dispatcher, HostActivity host) {
        this.dispatcher = dispatcher;
        this.host = host;
    }

    public void run() {
        dispatcher.registerOnBackInvokedDispatcher(host.invoker);
    }
}
