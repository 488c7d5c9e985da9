// Plain stand-in for Media3's ExoPlayerImpl (a plain player keeping its state): the playback info
// it shows, its playlist's source holders and the masking and pending-update counters.
package app.player;

import java.util.List;
import java.util.Objects;

public class PlayerCore {
    public PlaybackInfo playbackInfo;
    public final List<SourceHolder> sourceHolders;
    public final Timeline.Period period = new Timeline.Period(0, 0);
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;
    public boolean lastPositionDiscontinuity;
    public long lastDiscontinuityWindowStartPositionUs;
    public int lastDiscontinuityWindowIndex;

    public PlayerCore(PlaybackInfo playbackInfo, List<SourceHolder> sourceHolders) {
        this.playbackInfo = playbackInfo;
        this.sourceHolders = sourceHolders;
    }

    public int currentWindowIndex() {
        if (playbackInfo.timeline.isEmpty()) return maskingWindowIndex == -1 ? 0 : maskingWindowIndex;
        return playbackInfo.timeline.getPeriodByUid(playbackInfo.periodId.periodUid, new Timeline.Period(0, 0)).windowIndex;
    }

    /**
     * Stores only the info and last-discontinuity values, ignoring the three other arguments, and
     * tells no listener, unlike ExoPlayerImpl, which notifies listeners of changes.
     */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int discontinuityWindowIndex, boolean repeatCurrentMediaItem) {
        playbackInfo = info;
        lastPositionDiscontinuity = positionDiscontinuity;
        lastDiscontinuityWindowStartPositionUs = discontinuityWindowStartPositionUs;
        lastDiscontinuityWindowIndex = discontinuityWindowIndex;
    }

    public static final class PlaybackInfo {
        public final Timeline timeline;
        public final MediaPeriodId periodId;
        public final long discontinuityPositionUs;
        public final long currentPositionUs;

        public PlaybackInfo(Timeline timeline, MediaPeriodId periodId, long discontinuityPositionUs, long currentPositionUs) {
            this.timeline = timeline;
            this.periodId = periodId;
            this.discontinuityPositionUs = discontinuityPositionUs;
            this.currentPositionUs = currentPositionUs;
        }
    }

    public static final class MediaPeriodId {
        public final Object periodUid;
        public final int adGroupIndex;

        public MediaPeriodId(Object periodUid, int adGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
        }

        public boolean isAd() {
            return adGroupIndex != -1;
        }

        /**
         * Compares only periodUid and adGroupIndex; Media3's MediaPeriodId also compares ad index,
         * window sequence number and next ad group index.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof MediaPeriodId && Objects.equals(periodUid, ((MediaPeriodId) o).periodUid)
                    && adGroupIndex == ((MediaPeriodId) o).adGroupIndex;
        }

        @Override
        public int hashCode() {
            return Objects.hash(periodUid, adGroupIndex);
        }
    }

    public static final class SourceHolder {
        public Timeline timeline;
    }
}
