// Stand-in for Google Play services' com.google.android.gms.tasks.Task: a result or an exception
// that arrives once; listeners run on the thread that completes it, or at once when it is done.
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
