package app.pigeon

/** camera_android_camerax's aspect ratios as Dart names them. */
enum class PigeonAspectRatio { RATIO16TO9, RATIO4TO3, RATIO_DEFAULT, UNKNOWN }

/** camera_android_camerax's proxy API for the shared default instances. */
class DefaultInstanceProxyApi(@JvmField val pigeonRegistrar: P5.Registrar)

/** camera_android_camerax's ResolutionSelector proxy API. */
class ResolutionSelectorProxyApi(@JvmField val pigeonRegistrar: P5.Registrar)

/** The outcome of sending a new Preview to Dart: a failure is logged. */
class PreviewInstanceReply(private val preview: Any?) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { ErrorSink.report(preview, it) }
    }
}
