package app.pigeon

import app.codec.PigeonUtils
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec

/** camera_android_camerax's codec for channels set up without a registrar: the standard types. */
class PigeonCodec : StandardMessageCodec()

/** A Recorder host call: the recorder instance is the first argument; replies [result] or the error triple. */
open class RecorderHandler(
    @JvmField val kind: Int,
    @JvmField val api: RecorderProxyApi,
    private val call: (RecorderProxyApi, app.recording.VideoRecorder, List<Any?>) -> Any?,
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        reply.reply(
            try {
                listOf(call(api, args[0] as app.recording.VideoRecorder, args))
            } catch (exception: Throwable) {
                if (exception is CameraXError) listOf(exception.code, exception.message, exception.details)
                else PigeonUtils.wrapError(exception)
            }
        )
    }
}

class Q1_2(kind: Int, api: RecorderProxyApi) : RecorderHandler(kind, api, { a, r, _ -> a.getAspectRatio(r) })

class S1_2(kind: Int, api: RecorderProxyApi) : RecorderHandler(kind, api, { a, r, _ -> a.getTargetVideoEncodingBitRate(r) })

class T1_2(kind: Int, api: RecorderProxyApi) :
    RecorderHandler(kind, api, { a, r, args -> a.prepareRecording(r, args[1] as String) })
