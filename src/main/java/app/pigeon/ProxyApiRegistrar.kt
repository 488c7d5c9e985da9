package app.pigeon

import io.flutter.view.TextureRegistry

/** The camerax registrar as its proxy APIs use it: the engine's texture registry. */
open class ProxyApiRegistrar(@JvmField val textureRegistry: TextureRegistry) : BridgeRegistrar()
