// Stand-in for Guava's Futures (short name): a_2 is the listener that hands a done future's value
// or failure to its callback.
package c4;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class x_2 {
    public static final class a_2 implements Runnable {
        private final Future<?> future;
        private final FutureCallback<Object> callback;

        @SuppressWarnings("unchecked")
        public a_2(Future<?> future, FutureCallback<?> callback) {
            this.future = future;
            this.callback = (FutureCallback<Object>) callback;
        }

        @Override
        public void run() {
            Object value;
            try {
                value = Futures.getDone(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }
    }
}
