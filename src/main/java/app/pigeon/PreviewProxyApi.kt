package app.pigeon

import androidx.camera.core.Preview
import io.flutter.view.TextureRegistry

/** camera_android_camerax's Preview API: the surface producer made for each preview. */
open class PreviewProxyApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar) {
    @JvmField
    val surfaceProducers = HashMap<Preview, TextureRegistry.SurfaceProducer>()
}
