// Stand-in for a work library's listenable task, under the name the app's code uses: a Completer
// completes the future of the task that owns it (this$0).
package app.work;

import com.google.common.util.concurrent.AbstractFuture;

public class ListenableTask extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    public static class Completer {
        public final ListenableTask this$0;

        public Completer(ListenableTask task) {
            this$0 = task;
        }
    }
}
