package app.playback.metrics

/** A listener of playback analytics events; EventTime says when an event happened. */
interface PlaybackListener : c1.b_2 {
    class EventTime(val realtimeMs: Long)
}
