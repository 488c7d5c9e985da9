package H

import app.pigeon.RecorderProxyApi
import io.flutter.plugin.common.BasicMessageChannel

/** camera_android_camerax's Recorder.getQualitySelector host call: the bag app.dispatch.PigeonMessageHandler answers it (kind 3). */
class p_2(kind: Int, api: RecorderProxyApi) : BasicMessageChannel.MessageHandler<Any?> {
    private val handler = app.dispatch.PigeonMessageHandler(kind, api)

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) = handler.onMessage(message, reply)
}
