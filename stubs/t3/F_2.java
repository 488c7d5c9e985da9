// Stand-in for Play services' PendingResultUtil task bridge (short name t3.F_2): once the pending
// result is there, the task gets it converted, or an ApiException for a failed status.
package t3;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.OptionalPendingResult;

public final class F_2 implements BasePendingResult.StatusListener {
    private final OptionalPendingResult<?> pending;
    private final TaskCompletionSource<Object> source;
    private final Converter converter;

    public F_2(OptionalPendingResult<?> pending, TaskCompletionSource<Object> source, Converter converter) {
        this.pending = pending;
        this.source = source;
        this.converter = converter;
    }

    @Override
    public void onComplete(Status status) {
        if (status.a == 0) source.setResult(converter.convert(pending.a.result));
        else source.setException(new ApiException(status));
    }

    public interface Converter {
        Object convert(Result result);
    }
}
