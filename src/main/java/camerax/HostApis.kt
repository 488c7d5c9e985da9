package camerax

import app.pigeon.ProxyApiRegistrar
import app.pigeon.RecorderProxyApi

/** camera_android_camerax's fallback rules for an aspect ratio strategy, as Dart names them. */
enum class AspectRatioStrategyFallbackRule { AUTO, NONE, UNKNOWN }

/** camera_android_camerax's metering modes of a focus and metering action. */
enum class MeteringMode { AE, AF, AWB }

/** camera_android_camerax's AspectRatioStrategy API: strategies Dart creates go to the registrar. */
class RatioStrategyHost(@JvmField val registrar: ProxyApiRegistrar)

/** camera_android_camerax's CameraIntegerRange API (frame rate ranges). */
class FrameRateRangeHost(@JvmField val registrar: ProxyApiRegistrar)

/** camera_android_camerax's FocusMeteringActionBuilder API. */
class FocusActionHost(@JvmField val registrar: ProxyApiRegistrar) {
    companion object {
        /** CameraX's metering flag for a mode: AF 1, AE 2, AWB 4. */
        @JvmStatic
        fun meteringFlags(mode: MeteringMode): Int = when (mode) {
            MeteringMode.AF -> 1
            MeteringMode.AE -> 2
            MeteringMode.AWB -> 4
        }
    }
}

/** camera_android_camerax's PendingRecording API. */
class RecordingHost {
    /** Enables audio on the recording, muted or not at first; the recording itself is returned. */
    fun withAudio(recording: RecorderProxyApi.PendingRecording, initialMuted: Boolean): Any? =
        recording.also { it.audioEnabled = true; it.initialMuted = initialMuted }
}
