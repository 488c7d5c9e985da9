// Stand-in for Play services' OptionalPendingResult: a is the pending result it wraps.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class OptionalPendingResult<R extends Result> {
    public final BasePendingResult<R> a;

    public OptionalPendingResult(BasePendingResult<R> pending) {
        this.a = pending;
    }
}
