package app.pigeon

import app.recording.RecordingSpec
import app.recording.VideoRecorder
import androidx.camera.video.QualitySelector

/** camera_android_camerax's CameraControl API. */
open class CameraControlApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar)

class CameraControlProxyApi(pigeonRegistrar: ProxyApiRegistrar) : CameraControlApi(pigeonRegistrar)

/** camera_android_camerax's DisplayOrientedMeteringPointFactory API. */
open class DisplayOrientedMeteringPointFactoryApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar)

class DisplayOrientedMeteringPointFactoryProxyApi(pigeonRegistrar: ProxyApiRegistrar) :
    DisplayOrientedMeteringPointFactoryApi(pigeonRegistrar)

/** camera_android_camerax's LiveData API: a wrapper holds one live value (a camera's state or zoom), its observers and their owner. */
class LiveDataProxyApi {
    class LiveDataWrapper(val lifecycleOwner: Any, val liveData: androidx.lifecycle.LiveData<*>? = null) {
        val observers = ArrayList<Pair<Any, Any>>()
    }

    fun removeObservers(wrapper: LiveDataWrapper) {
        wrapper.observers.removeAll { it.first === wrapper.lifecycleOwner }
    }
}

/** camera_android_camerax's Recorder API: a recorder from its aspect ratio, bit rate and quality selector. */
class RecorderProxyApi(pigeonRegistrar: ProxyApiRegistrar) : RecorderApi(pigeonRegistrar) {
    fun pigeonDefaultConstructor(aspectRatio: Long?, bitRate: Long?, qualitySelector: QualitySelector?): Any =
        VideoRecorder(RecordingSpec(qualitySelector), aspectRatio, bitRate)

    class PendingRecording(val recorder: VideoRecorder, val path: String) {
        var audioEnabled = false
        var initialMuted = false
    }

    fun getAspectRatio(recorder: VideoRecorder): Long? = recorder.aspectRatio

    fun getTargetVideoEncodingBitRate(recorder: VideoRecorder): Long? = recorder.targetVideoEncodingBitRate

    fun prepareRecording(recorder: VideoRecorder, path: String): PendingRecording = PendingRecording(recorder, path)
}
