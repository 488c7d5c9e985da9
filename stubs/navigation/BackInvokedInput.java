// Stand-in for the androidx navigation-event library: feeds the platform's back callbacks, taken
// at the platform priority given, into a Dispatcher at the dispatcher priority it is added with.
package navigation;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedDispatcher;

public class BackInvokedInput {
    private final OnBackInvokedDispatcher invoker;
    private final int platformPriority;
    private Dispatcher dispatcher;
    private int priority;
    private boolean registered;

    private final OnBackAnimationCallback callback = new OnBackAnimationCallback() {
        @Override
        public void onBackInvoked() {
            dispatcher.pressed(priority);
        }

        @Override
        public void onBackStarted(BackEvent event) {
            dispatcher.started(priority, new navigation.BackEvent(event.getProgress()));
        }

        @Override
        public void onBackProgressed(BackEvent event) {
            dispatcher.progressed(priority, new navigation.BackEvent(event.getProgress()));
        }

        @Override
        public void onBackCancelled() {
            dispatcher.cancelled(priority);
        }
    };

    public BackInvokedInput(OnBackInvokedDispatcher invoker, int platformPriority) {
        this.invoker = invoker;
        this.platformPriority = platformPriority;
    }

    void attach(Dispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
        update();
    }

    /** Whether the platform callback should be registered now. */
    boolean wanted() {
        return true;
    }

    void update() {
        boolean wanted = wanted();
        if (wanted && !registered) {
            invoker.registerOnBackInvokedCallback(platformPriority, callback);
        } else if (!wanted && registered) {
            invoker.unregisterOnBackInvokedCallback(callback);
        }
        registered = wanted;
    }

    Dispatcher dispatcher() {
        return dispatcher;
    }

    int priority() {
        return priority;
    }
}
