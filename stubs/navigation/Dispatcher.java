// Stand-in for the androidx navigation-event library's dispatcher: inputs deliver back events at a
// priority (1 default, 0 overlay); the newest active handler of the queue gets them, else the
// fallback runs (default priority only). Only default-priority handlers are queued here.
package navigation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Dispatcher {
    private final Runnable fallback;
    private final Set<Handler<?>> handlers = new LinkedHashSet<>();
    private final Processor dispatcher = new Processor();
    private final List<BackInvokedHandler> listeners = new ArrayList<>();
    private final List<BackInvokedInput> inputs = new ArrayList<>();
    private Handler<?> inProgress;

    public Dispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public Set<Handler<?>> getHandlers() {
        return handlers;
    }

    public Processor getDispatcher() {
        return dispatcher;
    }

    public void register(BackInvokedHandler handler) {
        listeners.add(handler);
    }

    public void addInput(BackInvokedInput input, int priority) {
        inputs.add(input);
        input.attach(this, priority);
    }

    void remove(Handler<?> handler) {
        handlers.remove(handler);
        dispatcher.handlerQueue.remove(handler);
        dispatcher.update();
    }

    /**
     * Priority 0 never reports an active handler in this stub, so an OverlayBackInvokedInput
     * attached at priority 0 never registers its platform callback; the library keeps
     * overlay-priority handlers of its own.
     */
    boolean hasActive(int priority) {
        return priority == 1 && dispatcher.top() != null;
    }

    void started(int priority, BackEvent event) {
        inProgress = priority == 1 ? dispatcher.top() : null;
        if (inProgress != null) {
            inProgress.handleOnBackStarted(event);
        }
    }

    void progressed(int priority, BackEvent event) {
        if (inProgress != null) {
            inProgress.handleOnBackProgressed(event);
        }
    }

    void cancelled(int priority) {
        if (inProgress != null) {
            inProgress.handleOnBackCancelled();
        }
        inProgress = null;
    }

    void pressed(int priority) {
        Handler<?> handler = inProgress != null ? inProgress : priority == 1 ? dispatcher.top() : null;
        inProgress = null;
        if (handler != null) {
            handler.handleOnBackPressed();
        } else if (priority == 1) {
            fallback.run();
        }
    }

    public final class Processor {
        private final ArrayDeque<Handler<?>> handlerQueue = new ArrayDeque<>();

        public ArrayDeque<Handler<?>> getHandlerQueue() {
            return handlerQueue;
        }

        Handler<?> top() {
            for (Handler<?> handler : handlerQueue) {
                if (handler.getActive()) {
                    return handler;
                }
            }
            return null;
        }

        public void update() {
            boolean enabled = top() != null;
            for (BackInvokedHandler listener : listeners) {
                listener.onEnabledChanged(enabled);
            }
            for (BackInvokedInput input : inputs) {
                input.update();
            }
        }
    }
}
