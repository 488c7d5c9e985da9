package app.playback.metrics

import androidx.media3.exoplayer.analytics.AnalyticsListener

/** A listener of playback analytics events; EventTime says when an event happened. */
interface PlaybackListener : AnalyticsListener {
    class EventTime(val realtimeMs: Long)
}
