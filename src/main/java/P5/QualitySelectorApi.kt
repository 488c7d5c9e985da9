package P5

/** camera_android_camerax's native instances by identifier; c adds one that Dart created. */
class InstanceManager(@JvmField val instances: MutableMap<Long, Any>) {
    fun c(identifier: Long, instance: Any) {
        instances[identifier] = instance
    }

    fun addDartCreatedInstance(identifier: Long, instance: Any) = c(identifier, instance)

    fun a(identifier: Long, instance: Any) = c(identifier, instance)

    fun putInstance(identifier: Long, instance: Any) = c(identifier, instance)
}

/** The registrar the proxy APIs share: c is its instance manager. */
class Registrar(@JvmField val c: InstanceManager) {
    val instanceManager get() = c
}

/** camera_android_camerax's QualitySelector proxy API base: a is its registrar. */
open class U1_2(@JvmField val a: Registrar)

/** The video qualities Dart names. */
enum class T2_2 { SD, HD, FHD, UHD, LOWEST, HIGHEST }

/** camera_android_camerax's QualitySelector proxy API. */
class K0_2(registrar: Registrar) : U1_2(registrar) {
    companion object {
        /** The CameraX quality for a video quality, by name. */
        @JvmStatic
        fun b(quality: T2_2): Any = quality.name
    }
}

/** camera_android_camerax's MeteringPointFactory proxy API. */
class Z0_2
