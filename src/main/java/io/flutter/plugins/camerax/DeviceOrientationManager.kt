package io.flutter.plugins.camerax

import app.pigeon.ProxyApiRegistrar

/** camera_android_camerax's DeviceOrientationManager: a is its proxy API, whose registrar (a) gives the display. */
class DeviceOrientationManager(@JvmField val a: ProxyApi) {
    class ProxyApi(@JvmField val a: ProxyApiRegistrar)
}
