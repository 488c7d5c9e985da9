// Stand-in for Firebase's ExecutorsRegistrar, under the short member names the code uses: a is the
// background executor, c the shared scheduler, each made on first use.
package com.google.firebase.concurrent;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static final Supplier<ExecutorService> a = Suppliers.memoize(Executors::newCachedThreadPool);
    public static final Supplier<ScheduledExecutorService> c =
            Suppliers.memoize(Executors::newSingleThreadScheduledExecutor);
}
