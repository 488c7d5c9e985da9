package camerax

import app.camera.bridge2.MessageDispatcher
import app.camera.bridge.ReplyHandler
import app.camera.lifecycle.CameraProvider
import app.dispatch.PigeonCallbackDispatcher
import app.pigeon.CameraXFlashMode
import app.pigeon.CameraControlProxyApi
import app.pigeon.DisplayOrientedMeteringPointFactoryProxyApi
import app.pigeon.ImageCaptureHost
import app.pigeon.LiveDataProxyApi
import app.pigeon.MessageHandler
import app.pigeon.MessageHandler2
import app.pigeon.PreviewProxyApi
import app.pigeon.ProxyApiRegistrar
import app.pigeon.RecorderApi
import app.pigeon.RecorderProxyApi
import app.pigeon.PermissionError
import app.pigeon.ProviderHost
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.view.TextureRegistry
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** camera_android_camerax: its host calls, on native instances that Dart names by identifier. */
class CameraPlugin : FlutterPlugin {
    /** The native instances by identifier. */
    val instances = HashMap<Long, Any>()

    /** The proxy APIs' registrar: instances they make go to its manager. */
    lateinit var registrar: ProxyApiRegistrar

    /** The application context, once attached. */
    var cameraContext: Any? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar = ProxyApiRegistrar(binding.applicationContext, TextureRegistry()).also { it.codec = codec }
        cameraContext = CameraContext(binding.applicationContext)
        val handlers = mapOf(
            "Camera2CameraInfo.getCameraId" to PigeonCallbackDispatcher(2, this),
            "ImageCapture.setFlashMode" to PigeonCallbackDispatcher(4, ImageCaptureHost()),
            "ProcessCameraProvider.getAvailableCameraInfos" to PigeonCallbackDispatcher(5, ProviderHost()),
            "SystemServicesManager.requestCameraPermissions" to PigeonCallbackDispatcher(6, this),
            "QualitySelector.from" to pigeon.bridge.PigeonMessageHandler(2, P5.K0_2(P5.Registrar(P5.InstanceManager(instances)))),
            "MeteringPointFactory.createPoint" to pigeon.bridge.PigeonMessageHandler(3, P5.Z0_2()),
            "FallbackStrategy.higherQualityOrLowerThan" to app.dispatch.PigeonMessageHandler(1, P5.K0_2(P5.Registrar(P5.InstanceManager(instances)))),
            "MeteringPoint.getSize" to app.dispatch.PigeonMessageHandler(2, app.pigeon.FocusPointApi()),
            "AspectRatioStrategy.getPreferredAspectRatio" to app.camera.bridge2.PigeonHandler(1, null),
            "ResolutionSelector.pigeon_defaultConstructor" to app.camera.bridge2.PigeonHandler(
                5, app.pigeon.ResolutionSelectorProxyApi(P5.Registrar(P5.InstanceManager(instances)))),
            "CameraControl.setExposureCompensationIndex" to MessageHandler(0, CameraControlProxyApi(registrar)),
            "DisplayOrientedMeteringPointFactory.pigeon_defaultConstructor" to
                MessageHandler(1, DisplayOrientedMeteringPointFactoryProxyApi(registrar)),
            "LiveData.removeObservers" to MessageHandler(2, LiveDataProxyApi()),
            "CameraSelector.filter" to MessageHandler2(1, null),
            "Preview.setSurfaceProvider" to MessageHandler2(3, PreviewProxyApi(registrar)),
            "ImageCapture.takePicture" to camerax.pigeon.PigeonHandler(3, this),
            "ProcessCameraProvider.bindToLifecycle" to camerax.pigeon.PigeonHandler(4, ProviderHost()),
            "CameraCharacteristics.sensorOrientation" to
                app.camera.bridge2.PigeonMessageHandler(2, P5.n_2(P5.Registrar(P5.InstanceManager(instances)))),
            "ProcessCameraProvider.unbindAll" to app.camera.bridge2.PigeonMessageHandler(5, ProviderHost()),
            "SystemServicesManager.getTempFilePath" to camerax.pigeon.PigeonHandler(5, SystemServicesProxy(binding.applicationContext.cacheDir)),
            "AspectRatioStrategy.pigeon_defaultConstructor" to MessageDispatcher(1, RatioStrategyHost(registrar)),
            "CameraIntegerRange.pigeon_defaultConstructor" to MessageDispatcher(2, FrameRateRangeHost(registrar)),
            "FocusMeteringActionBuilder.pigeon_defaultConstructor" to MessageDispatcher(3, FocusActionHost(registrar)),
            "PendingRecording.withAudioEnabled" to MessageDispatcher(4, RecordingHost()),
            "CameraControl.setLinearZoom" to app.pigeon.PigeonMessageHandler(0, CameraControlProxyApi(registrar)),
            "DeviceOrientationManager.getDefaultDisplayRotation" to app.pigeon.PigeonMessageHandler(1, null),
            "ImageProxyUtils.getNv21Buffer" to app.pigeon.PigeonMessageHandler(2, P5.T0_2()),
            "QualitySelector.fromOrderedList" to app.pigeon.PigeonMessageHandler(3, P5.K0_2(P5.Registrar(P5.InstanceManager(instances)))),
            "Camera2CameraInfo.from" to ReplyHandler(2, app.pigeon.CharacteristicsReader(registrar)),
            "Camera2CameraInfo.getCameraCharacteristic" to camerax.pigeon.PigeonHandler(1, app.pigeon.CharacteristicsReader(registrar)),
            "CaptureRequest.controlAELock" to ReplyHandler(3, app.pigeon.PigeonCameraWrapper(registrar)),
            "ImageCapture.pigeon_defaultConstructor" to ReplyHandler(4, app.pigeon.PigeonCaptureRequest(registrar)),
            "ProcessCameraProvider.getInstance" to ReplyHandler(5, app.pigeon.CameraProviderHost(registrar)),
            "Observer.pigeon_defaultConstructor" to
                ReplyHandler(6, app.pigeon.handlers.PigeonCallbackHandler(1).also { it.registrar = registrar }),
        )
        for ((name, handler) in handlers) {
            BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.$name", codec)
                .setMessageHandler(handler)
        }
        val adIdStore = app.adid.AdIdStore()
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getDeviceInfo", unnamed.ChannelProvider.codec)
            .setMessageHandler(camerax.pigeon.PigeonHandler(8, adIdStore))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getAdId", unnamed.ChannelProvider.codec)
            .setMessageHandler(app.pigeon.PigeonMessageHandler(7, adIdStore))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getDeviceId", unnamed.ChannelProvider.codec)
            .setMessageHandler(app.camera.bridge2.PigeonMessageHandler(9, adIdStore))
        RecorderApi.setUp(binding.binaryMessenger as K5.c_2, RecorderProxyApi(registrar))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /** Identifiers for instances made on this side. */
    private var nextIdentifier = 65536L

    /**
     * The standard codec plus instances (tag 128, by identifier; a new metering point is added),
     * CameraXFlashMode (129, ordinal), PermissionError (130), VideoQuality (131, ordinal),
     * AspectRatio (132, ordinal), AspectRatioStrategyFallbackRule (133) and MeteringMode (134).
     */
    val codec: K5.i_2 = object : StandardMessageCodec(), K5.i_2 {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type) {
            128.toByte() -> (readValue(buffer) as Number).toLong().let { instances[it] ?: registrar.instanceManager.getInstance(it) }
            129.toByte() -> CameraXFlashMode.values()[readValue(buffer) as Int]
            131.toByte() -> P5.T2_2.values()[readValue(buffer) as Int]
            132.toByte() -> app.pigeon.PigeonAspectRatio.values()[readValue(buffer) as Int]
            133.toByte() -> AspectRatioStrategyFallbackRule.values()[readValue(buffer) as Int]
            134.toByte() -> MeteringMode.values()[readValue(buffer) as Int]
            else -> super.readValueOfType(type, buffer)
        }

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value is PermissionError) {
                stream.write(130)
                writeValue(stream, listOf(value.errorCode, value.description))
            } else if (value is app.pigeon.PigeonAspectRatio) {
                stream.write(132)
                writeValue(stream, value.ordinal)
            } else if (value is B.r0_2 || value is RecorderProxyApi.PendingRecording ||
                value is CameraProvider && instances.values.none { it === value }) {
                val identifier = nextIdentifier++
                instances[identifier] = value
                stream.write(128)
                writeValue(stream, identifier)
            } else if (instances.values.any { it === value }) {
                stream.write(128)
                writeValue(stream, instances.entries.first { it.value === value }.key)
            } else super.writeValue(stream, value)
        }
    }
}
