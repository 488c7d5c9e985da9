// Stand-in for Google Play services' com.google.android.gms.tasks.Task: a result or an exception
// that arrives once; listeners run on the thread that completes it, or at once when it is done.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<T> {
    public abstract boolean isComplete();

    /** isComplete. */
    public boolean j() {
        return isComplete();
    }

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    /** addOnSuccessListener: runs on the executor once the task succeeds. */
    public Task<T> e(Executor executor, OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                executor.execute(() -> listener.onSuccess(task.getResult()));
            }
        });
    }

    /** addOnFailureListener: runs on the executor once the task fails. */
    public Task<T> c(Executor executor, OnFailureListener listener) {
        return addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                executor.execute(() -> listener.onFailure(task.getException()));
            }
        });
    }

    /** addOnCanceledListener: these tasks are never cancelled, so it is only kept. */
    public Task<T> a(Executor executor, OnCanceledListener listener) {
        return this;
    }
}
