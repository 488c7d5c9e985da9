// Stand-in for sentry-android-core's screenshot helper (its draw step, short member a): draws the
// view onto the screenshot's canvas and lets the waiting thread go on, even if drawing fails.
package io.sentry.android.core.internal.util;

import android.graphics.Canvas;
import android.view.View;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import java.util.concurrent.CountDownLatch;

public final class ScreenshotUtils {
    private ScreenshotUtils() {
    }

    public static void a(View view, Canvas canvas, ILogger logger, CountDownLatch latch) {
        try {
            view.draw(canvas);
        } catch (Throwable e) {
            logger.log(SentryLevel.ERROR, "Taking screenshot failed.", e);
        } finally {
            latch.countDown();
        }
    }
}
