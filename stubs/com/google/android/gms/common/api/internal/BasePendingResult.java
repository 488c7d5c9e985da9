// Stand-in for Play services' BasePendingResult: a result that arrives once (f sets it); b adds a
// status listener, told at once when the result is already there.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;

public class BasePendingResult<R extends Result> {
    public R result;
    private final List<StatusListener> listeners = new ArrayList<>();

    public final void f(R result) {
        this.result = result;
        for (StatusListener listener : listeners) listener.onComplete(result.getStatus());
        listeners.clear();
    }

    public final void b(StatusListener listener) {
        if (result != null) listener.onComplete(result.getStatus());
        else listeners.add(listener);
    }

    public interface StatusListener {
        void onComplete(Status status);
    }
}
