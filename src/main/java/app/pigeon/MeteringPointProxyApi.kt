package app.pigeon

/** camera_android_camerax's MeteringPoint proxy API. */
class MeteringPointProxyApi
