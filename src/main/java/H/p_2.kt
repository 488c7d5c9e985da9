package H

import app.pigeon.RecorderProxyApi

/** camera_android_camerax's Recorder.getQualitySelector host call: the bag app.dispatch.PigeonMessageHandler answers it (kind 3). */
class p_2(kind: Int, api: RecorderProxyApi) : K5.b_2.c_2 {
    private val handler = app.dispatch.PigeonMessageHandler(kind, api)

    override fun f(message: Any?, reply: K5.a_2) = handler.onMessage(message, reply)
}
