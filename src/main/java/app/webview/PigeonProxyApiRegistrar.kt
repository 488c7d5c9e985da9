package app.webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** The webview plugin's messenger, codec and instance manager, shared by its APIs. */
class PigeonProxyApiRegistrar(@JvmField val binaryMessenger: BinaryMessenger) {
    @JvmField val instanceManager = InstanceManager(binaryMessenger)
    @JvmField val codec: MessageCodec<Any?> = PigeonCodec(this)
}
