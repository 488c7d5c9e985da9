// Stand-in for Play services' com.google.android.gms.tasks.Continuation: then maps a finished task.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
