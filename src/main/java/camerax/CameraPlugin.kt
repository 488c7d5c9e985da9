package camerax

import app.dispatch.PigeonCallbackDispatcher
import app.pigeon.CameraXFlashMode
import app.pigeon.ImageCaptureHost
import app.pigeon.PermissionError
import app.pigeon.ProviderHost
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** camera_android_camerax: its host calls, on native instances that Dart names by identifier. */
class CameraPlugin : FlutterPlugin {
    /** The native instances by identifier. */
    val instances = HashMap<Long, Any>()

    /** The application context, once attached. */
    var cameraContext: Any? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        cameraContext = CameraContext(binding.applicationContext)
        val handlers = mapOf(
            "Camera2CameraInfo.getCameraId" to PigeonCallbackDispatcher(2, this),
            "ImageCapture.setFlashMode" to PigeonCallbackDispatcher(4, ImageCaptureHost()),
            "ProcessCameraProvider.getAvailableCameraInfos" to PigeonCallbackDispatcher(5, ProviderHost()),
            "SystemServicesManager.requestCameraPermissions" to PigeonCallbackDispatcher(6, this),
            "QualitySelector.from" to pigeon.bridge.PigeonMessageHandler(2, P5.K0_2(P5.Registrar(P5.InstanceManager(instances)))),
            "MeteringPointFactory.createPoint" to pigeon.bridge.PigeonMessageHandler(3, P5.Z0_2()),
            "ImageCapture.takePicture" to camerax.pigeon.PigeonHandler(3, this),
            "ProcessCameraProvider.bindToLifecycle" to camerax.pigeon.PigeonHandler(4, ProviderHost()),
            "SystemServicesManager.getTempFilePath" to camerax.pigeon.PigeonHandler(5, SystemServicesProxy(binding.applicationContext.cacheDir)),
        )
        for ((name, handler) in handlers) {
            BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.$name", codec)
                .setMessageHandler(handler)
        }
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getDeviceInfo", unnamed.ChannelProvider.codec)
            .setMessageHandler(camerax.pigeon.PigeonHandler(8, app.adid.AdIdStore()))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /** Identifiers for instances made on this side. */
    private var nextIdentifier = 65536L

    /**
     * The standard codec plus instances (tag 128, by identifier; a new metering point is added),
     * CameraXFlashMode (129, ordinal), PermissionError (130) and VideoQuality (131, ordinal).
     */
    val codec = object : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type) {
            128.toByte() -> instances[(readValue(buffer) as Number).toLong()]
            129.toByte() -> CameraXFlashMode.values()[readValue(buffer) as Int]
            131.toByte() -> P5.T2_2.values()[readValue(buffer) as Int]
            else -> super.readValueOfType(type, buffer)
        }

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value is PermissionError) {
                stream.write(130)
                writeValue(stream, listOf(value.errorCode, value.description))
            } else if (value is B.r0_2) {
                val identifier = nextIdentifier++
                instances[identifier] = value
                stream.write(128)
                writeValue(stream, identifier)
            } else super.writeValue(stream, value)
        }
    }
}
