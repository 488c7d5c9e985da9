package P5

/** camera_android_camerax's native instances by identifier; c adds one that Dart created. */
class InstanceManager(@JvmField val instances: MutableMap<Long, Any>) {
    fun c(identifier: Long, instance: Any) {
        instances[identifier] = instance
    }

    fun addDartCreatedInstance(identifier: Long, instance: Any) = c(identifier, instance)

    fun a(identifier: Long, instance: Any) = c(identifier, instance)

    fun putInstance(identifier: Long, instance: Any) = c(identifier, instance)

    fun addInstance(identifier: Long, instance: Any) = c(identifier, instance)
}

/** The registrar the proxy APIs share: c is its instance manager. */
class Registrar(@JvmField val c: InstanceManager) {
    val instanceManager get() = c
}

/** camera_android_camerax's QualitySelector proxy API base: a is its registrar. */
open class PigeonApiQualitySelector(@JvmField val a: Registrar) {
    val registrar get() = a
}

/** The video qualities Dart names. */
enum class VideoQuality { SD, HD, FHD, UHD, LOWEST, HIGHEST }

/** camera_android_camerax's QualitySelector proxy API. */
class QualitySelectorProxyApi(registrar: Registrar) : PigeonApiQualitySelector(registrar) {
    companion object {
        /** The CameraX quality for a video quality, by name. */
        @JvmStatic
        fun b(quality: VideoQuality): Any = quality.name

        @JvmStatic
        fun toQuality(quality: VideoQuality): Any = b(quality)
    }
}

/** camera_android_camerax's MeteringPointFactory proxy API. */
class MeteringPointFactoryProxyApi
