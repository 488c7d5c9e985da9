package app.pigeon

/** camera_android_camerax's CameraControl API. */
open class CameraControlApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar)

class CameraControlProxyApi(pigeonRegistrar: ProxyApiRegistrar) : CameraControlApi(pigeonRegistrar)

/** camera_android_camerax's DisplayOrientedMeteringPointFactory API. */
open class DisplayOrientedMeteringPointFactoryApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar)

class DisplayOrientedMeteringPointFactoryProxyApi(pigeonRegistrar: ProxyApiRegistrar) :
    DisplayOrientedMeteringPointFactoryApi(pigeonRegistrar)

/** camera_android_camerax's LiveData API: a wrapper holds the observers of one live value and their owner. */
class LiveDataProxyApi {
    class LiveDataWrapper(val lifecycleOwner: Any) {
        val observers = ArrayList<Pair<Any, Any>>()
    }

    fun removeObservers(wrapper: LiveDataWrapper) {
        wrapper.observers.removeAll { it.first === wrapper.lifecycleOwner }
    }
}

/** camera_android_camerax's Recorder API: a recorder from its aspect ratio, bit rate and quality selector. */
class RecorderProxyApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar) {
    class Recorder(val aspectRatio: Long?, val targetVideoEncodingBitRate: Long?, val qualitySelector: Z.A_2?)

    fun pigeonDefaultConstructor(aspectRatio: Long?, bitRate: Long?, qualitySelector: Z.A_2?): Any =
        Recorder(aspectRatio, bitRate, qualitySelector)

    class PendingRecording(val recorder: Recorder, val path: String) {
        var audioEnabled = false
        var initialMuted = false
    }

    fun getAspectRatio(recorder: Recorder): Long? = recorder.aspectRatio

    fun getTargetVideoEncodingBitRate(recorder: Recorder): Long? = recorder.targetVideoEncodingBitRate

    fun getQualitySelector(recorder: Recorder): Z.A_2? = recorder.qualitySelector

    fun prepareRecording(recorder: Recorder, path: String): PendingRecording = PendingRecording(recorder, path)
}
