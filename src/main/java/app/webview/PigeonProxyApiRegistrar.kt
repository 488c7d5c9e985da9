package app.webview

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** The webview plugin's messenger, codec and instance manager, shared by its APIs. */
class PigeonProxyApiRegistrar(@JvmField val binaryMessenger: BinaryMessenger) {
    @JvmField val instanceManager = InstanceManager(binaryMessenger)
    @JvmField val codec: MessageCodec<Any?> = PigeonCodec(this)

    /** Sends [args] on the Flutter API method [name] while [instance] is in the instance manager; [reply] decodes Dart's answer. */
    fun send(instance: Any, name: String, args: List<Any?>, reply: BasicMessageChannel.Reply<Any?>) {
        if (instanceManager.containsInstance(instance)) {
            BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.$name", codec).send(args, reply)
        }
    }
}
