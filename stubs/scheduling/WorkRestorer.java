// Stand-in for datatransport's WorkInitializer: the event store whose transport contexts are
// scheduled again on start, and the work scheduler.
package scheduling;

import backends.BackendContext;

public final class WorkRestorer {
    public interface EventStore {
        Iterable<BackendContext> loadContexts();
    }

    public interface Scheduler {
        void schedule(BackendContext context, int attemptNumber);
    }

    public final EventStore eventStore;
    public final Scheduler scheduler;

    public WorkRestorer(EventStore eventStore, Scheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
