// Plain stand-in for Sentry's session-replay ScreenshotRecorderConfig (an Android library no
// registry here serves as a jar): the size and rate of replay frames.
package io.sentry.android.replay;

public class ScreenshotRecorderConfig {
    public final int recordingWidth;
    public final int recordingHeight;
    public final int frameRate;

    public ScreenshotRecorderConfig(int recordingWidth, int recordingHeight, int frameRate) {
        this.recordingWidth = recordingWidth;
        this.recordingHeight = recordingHeight;
        this.frameRate = frameRate;
    }
}
