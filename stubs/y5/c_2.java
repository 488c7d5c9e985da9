// Stand-in for a short-named serial executor: f_2 holds the executor it runs on (a), its queue (b)
// and the running flag (c).
package y5;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class c_2 {
    public static final class f_2 {
        public final Executor a;
        public final ConcurrentLinkedQueue<Runnable> b = new ConcurrentLinkedQueue<>();
        public final AtomicBoolean c = new AtomicBoolean();

        public f_2(Executor a) {
            this.a = a;
        }
    }
}
