package app.webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** The Flutter API of the webview plugin's instance manager: where removals are told to Dart. */
class PigeonProxy(@JvmField val binaryMessenger: BinaryMessenger?) {
    companion object {
        @JvmField val codec: MessageCodec<Any?> = StandardMessageCodec.INSTANCE
    }
}
