// Stand-in for Play services' OptionalPendingResult (short name s3.k_2): a is the pending result it wraps.
package s3;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class k_2<R extends Result> {
    public final BasePendingResult<R> a;

    public k_2(BasePendingResult<R> pending) {
        this.a = pending;
    }
}
