package P5

/** camera_android_camerax's native instances by identifier. */
class InstanceManager(@JvmField val instances: MutableMap<Long, Any>) {
    fun addDartCreatedInstance(identifier: Long, instance: Any) {
        instances[identifier] = instance
    }
}

/** The registrar the proxy APIs share. */
class Registrar(@JvmField val instanceManager: InstanceManager)

/** camera_android_camerax's QualitySelector proxy API base. */
open class PigeonApiQualitySelector(@JvmField val registrar: Registrar)

/** The video qualities Dart names. */
enum class VideoQuality { SD, HD, FHD, UHD, LOWEST, HIGHEST }

/** camera_android_camerax's QualitySelector proxy API. */
class QualitySelectorProxyApi(registrar: Registrar) : PigeonApiQualitySelector(registrar) {
    companion object {
        /** The CameraX quality for a video quality, by name. */
        @JvmStatic
        fun toQuality(quality: VideoQuality): Any = quality.name
    }
}

/** camera_android_camerax's MeteringPointFactory proxy API. */
class MeteringPointFactoryProxyApi
