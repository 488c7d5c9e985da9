package app.pigeon

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import io.flutter.view.TextureRegistry
import io.flutter.plugin.common.MessageCodec

/** The camerax registrar as its proxy APIs use it: the context, its display, instances and textures. */
open class ProxyApiRegistrar(@JvmField val context: Context, @JvmField val textureRegistry: TextureRegistry) : BridgeRegistrar() {
    /** The codec the proxy APIs' channels share. */
    lateinit var codec: MessageCodec<Any?>

    open fun getDisplay(): Display? =
        (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
}
