/*
 * Registers the Recorder host handlers on a binary messenger, one channel per operation, all
 * sharing one codec. When an api is given, each channel gets a handler object bound to it. When
 * api is null, every channel is still created and receives a null handler.
 */
package app.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Holds the registrar whose codec setUp reuses when an api is supplied.
 */
abstract class RecorderApi(val pigeonRegistrar: ProxyApiRegistrar) {
    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: RecorderProxyApi?) {
            // Without an api there is no registrar, so a fresh PigeonCodec is built for the
            // channels.
            val codec: MessageCodec<Any?> = api?.pigeonRegistrar?.codec ?: PigeonCodec()
            run {
                val channel: BasicMessageChannel<Any?> = BasicMessageChannel(
                    binaryMessenger,
                    "dev.flutter.pigeon.camera_android_camerax.Recorder.pigeon_defaultConstructor",
                    codec,
                    null)
                if (api != null) {
                    // The same api object goes to every handler; only the handler class and its
                    // number change from channel to channel.
                    channel.setMessageHandler(MessageHandler(3, api))
                } else {
                    // With no api, the handler passed here is null.
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel: BasicMessageChannel<Any?> = BasicMessageChannel(
                    binaryMessenger,
                    "dev.flutter.pigeon.camera_android_camerax.Recorder.getAspectRatio",
                    codec,
                    null)
                if (api != null) {
                    channel.setMessageHandler(Q1_2(2, api))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel: BasicMessageChannel<Any?> = BasicMessageChannel(
                    binaryMessenger,
                    "dev.flutter.pigeon.camera_android_camerax.Recorder.getTargetVideoEncodingBitRate",
                    codec,
                    null)
                if (api != null) {
                    channel.setMessageHandler(S1_2(2, api))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel: BasicMessageChannel<Any?> = BasicMessageChannel(
                    binaryMessenger,
                    "dev.flutter.pigeon.camera_android_camerax.Recorder.getQualitySelector",
                    codec,
                    null)
                if (api != null) {
                    channel.setMessageHandler(H.p_2(3, api))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel: BasicMessageChannel<Any?> = BasicMessageChannel(
                    binaryMessenger,
                    "dev.flutter.pigeon.camera_android_camerax.Recorder.prepareRecording",
                    codec,
                    null)
                if (api != null) {
                    channel.setMessageHandler(T1_2(2, api))
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
