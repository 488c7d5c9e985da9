package app.webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** The webview plugin's Flutter-API side: its messenger, codec and known instances. */
open class FlutterApiHolder(@JvmField val messenger: BinaryMessenger) {
    @JvmField val instances = Instances()

    @Suppress("UNCHECKED_CAST")
    open fun createCodec(): MessageCodec<Any?> = StandardMessageCodec.INSTANCE as MessageCodec<Any?>

    class Instances {
        private val known = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Any, Boolean>())
        fun add(instance: Any) = known.add(instance)
        fun containsInstance(instance: Any): Boolean = known.contains(instance)
    }
}
