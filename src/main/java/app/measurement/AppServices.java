/*
 * Exposes the shared services a component needs: config, logger, clock, task executor and Android
 * Context.
 */
package app.measurement;

import android.content.Context;

import timing.TimeSource;

public interface AppServices {
    ConfigProvider getConfig();
    AppLogger getLogger();
    TimeSource getClock();
    TaskExecutor getTaskExecutor();
    Context getContext();
}
