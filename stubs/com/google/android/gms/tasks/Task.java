// Stand-in for Google Play services' com.google.android.gms.tasks.Task: a result or an exception
// that arrives once; listeners run on the thread that completes it, or at once when it is done.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<T> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    /** Runs on the executor once the task succeeds. */
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                executor.execute(() -> listener.onSuccess(task.getResult()));
            }
        });
    }

    /** Runs on the executor once the task fails. */
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                executor.execute(() -> listener.onFailure(task.getException()));
            }
        });
    }

    /** These tasks are never cancelled, so it is only kept. */
    public Task<T> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return this;
    }
}
