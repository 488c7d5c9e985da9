// Plain stand-in for sentry_flutter's SentryFlutterReplayRecorder: n(recorder, config) is its
// step that takes a new recording configuration; the stand-in keeps it and records nothing.
// p(recorder) is its stop step: the configuration is dropped.
package io.sentry.flutter;

import io.sentry.android.replay.ScreenshotRecorderConfig;

public class SentryFlutterReplayRecorder {
    public ScreenshotRecorderConfig config;

    public static void n(SentryFlutterReplayRecorder recorder, ScreenshotRecorderConfig config) {
        recorder.config = config;
    }

    public static void p(SentryFlutterReplayRecorder recorder) {
        recorder.config = null;
    }
}
