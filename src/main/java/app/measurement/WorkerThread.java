/*
 * A scheduler thread that drains a queue of ScheduledTask objects for its TaskExecutor. Before it
 * runs anything, it must take a permit from the executor's threadSemaphore. terminate releases
 * that permit, wakes the waiters on threadLock, and clears whichever of the executor's
 * workerThread or networkThread fields points at this thread. When the queue is empty, the thread
 * waits on its own lock and exits if the queue is still empty after the wait.
 */
package app.measurement;

import android.os.Process;

import java.util.AbstractQueue;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;

import com.google.android.gms.common.internal.Preconditions;

public final class WorkerThread extends Thread {

    public final TaskExecutor scheduler;
    public boolean terminated;
    public final Object lock;
    /**
     * The constructor casts the supplied BlockingQueue to AbstractQueue, so a queue that is not an
     * AbstractQueue fails there with ClassCastException.
     */
    public final AbstractQueue queue;

    public WorkerThread(TaskExecutor taskExecutor, String name, BlockingQueue queue) {
        terminated = false;
        Objects.requireNonNull(taskExecutor);
        this.scheduler = taskExecutor;
        Preconditions.checkNotNull(queue);
        this.lock = new Object();
        this.queue = (AbstractQueue) queue;
        setName(name);
    }

    /**
     * The terminated flag is checked and set under threadLock, so only the first call releases the
     * permit and clears the executor's field.
     */
    public final void terminate() {
        TaskExecutor taskExecutor = this.scheduler;
        synchronized (taskExecutor.threadLock) {
            if (!this.terminated) {
                taskExecutor.threadSemaphore.release();
                taskExecutor.threadLock.notifyAll();
                if (this == taskExecutor.workerThread) {
                    taskExecutor.workerThread = null;
                } else if (this == taskExecutor.networkThread) {
                    taskExecutor.networkThread = null;
                } else {
                    AppLogger appLogger = taskExecutor.runtime.logger;
                    MeasurementRuntime.checkInitialized(appLogger);
                    appLogger.error.log("Current scheduler thread is neither worker nor network");
                }
                this.terminated = true;
            }
        }
    }

    @Override
    public final void run() {
        // An interrupt while waiting for a permit is logged and the acquire is retried, so the
        // thread never goes on without a permit.
        boolean acquired = false;
        while (!acquired) {
            try {
                this.scheduler.threadSemaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                TaskExecutor executor = this.scheduler;
                MeasurementRuntime.checkInitialized(executor.runtime.logger);
                String name = getName();
                StringBuilder sb = new StringBuilder(name.length() + 17);
                sb.append(name);
                sb.append(" was interrupted");
                executor.runtime.logger.warning.logValue(e, sb.toString());
            }
        }
        try {
            // The starting priority is saved so that high-priority tasks run at it even after a
            // background task lowered the thread's priority.
            int threadPriority = Process.getThreadPriority(Process.myTid());
            ScheduledTask poll;
            while (true) {
                poll = (ScheduledTask) this.queue.poll();
                if (poll != null) {
                    // Tasks without the priority flag run at background priority
                    Process.setThreadPriority(poll.highPriority ? threadPriority : 10);
                    poll.run();
                } else {
                    Object obj = this.lock;
                    synchronized (obj) {
                        // The queue is checked again under the lock, so a task queued since the
                        // poll is taken without waiting.
                        if (this.queue.peek() == null) {
                            // Idle for up to 30 seconds before the thread gives up
                            try {
                                obj.wait(30000);
                            } catch (InterruptedException e2) {
                                TaskExecutor executor2 = this.scheduler;
                                MeasurementRuntime.checkInitialized(executor2.runtime.logger);
                                String name2 = getName();
                                StringBuilder sb2 = new StringBuilder(name2.length() + 17);
                                sb2.append(name2);
                                sb2.append(" was interrupted");
                                executor2.runtime.logger.warning.logValue(e2, sb2.toString());
                            }
                        }
                    }
                    Object obj2 = this.scheduler.threadLock;
                    synchronized (obj2) {
                        // This check runs under threadLock, the same lock terminate takes, so the
                        // final emptiness check and the termination happen together.
                        if (this.queue.peek() == null) {
                            terminate();
                            return;
                        }
                    }
                }
            }
        } finally {
            // This also runs after the return above and after any exception from a task; the
            // second call does nothing because terminated is already set.
            terminate();
        }
    }
}
