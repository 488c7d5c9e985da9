// Stand-in for datatransport's SynchronizationGuard: GuardedWork is a critical section it runs.
package sync;

public final class SyncGuard {
    public interface GuardedWork {
        Object execute();
    }
}
