/*
 * Queues measurement work as ScheduledTasks in a FIFO queue that one worker thread takes from. The
 * thread is created by the first submission, and later submissions wake it. schedule submits
 * without waiting, and call blocks for up to 15 seconds for the value. checkOnWorkerThread guards
 * code that may run only on that thread.
 */
package app.measurement;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Runs measurement work in order on one worker thread, started when work arrives. */
public final class TaskExecutor extends AbstractInitializer {
    public final MeasurementRuntime runtime;
    public final Object threadLock = new Object();
    public final Semaphore threadSemaphore = new Semaphore(2);
    public WorkerThread workerThread;
    public WorkerThread networkThread;
    /**
     * The same queue instance is handed to the worker thread when it is created.
     */
    private final LinkedBlockingQueue<ScheduledTask> queue = new LinkedBlockingQueue<>();

    public TaskExecutor(MeasurementRuntime runtime) {
        super(runtime);
        this.runtime = runtime;
    }

    @Override
    public boolean canInitialize() {
        return false;
    }

    public void checkOnWorkerThread() {
        // Checks thread identity; until the first submit creates the worker, workerThread is null
        // and every check throws.
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void schedule(Runnable runnable) {
        // Wraps the runnable to return null so it goes through the same queue and failure logging
        // as callables.
        submit(() -> {
            runnable.run();
            return null;
        });
    }

    public Future<Object> submit(Callable<Object> callable) {
        ScheduledTask task = new ScheduledTask(callable, false, runtime.logger);
        // Enqueueing and creating the thread under one lock means two racing submits start only
        // one worker.
        synchronized (threadLock) {
            queue.add(task);
            if (workerThread == null) {
                workerThread = new WorkerThread(this, "Measurement Worker", queue);
                workerThread.start();
            } else {
                // notifyAll wakes any thread waiting on the worker's lock, so newly queued work is
                // seen.
                synchronized (workerThread.lock) {
                    workerThread.lock.notifyAll();
                }
            }
        }
        return task;
    }

    /** Runs the callable on the worker and waits for its value. */
    public Object call(Callable<Object> callable) {
        try {
            return submit(callable).get(15, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the callable's own exception, which ScheduledTask has already logged.
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException | TimeoutException e) {
            // A timeout does not cancel the task; it stays queued and may still run later.
            throw new IllegalStateException(e);
        }
    }
}
