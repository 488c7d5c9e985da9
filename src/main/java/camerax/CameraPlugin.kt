/*
 * Sets up the camera host APIs on the engine's messenger, and the codec they share. On attach it
 * makes a ProxyApiRegistrar, whose instance manager holds native objects by identifier. It then
 * binds prebuilt handlers from a name map, adds inline handlers for constructors and simple
 * getters, and finally binds the device-info and recorder APIs. The codec turns identifiers back
 * into instances when reading. When writing, an unknown instance of a host-created kind is first
 * added to the manager and announced to Dart, then sent by identifier. Permission requests and
 * LiveData replies rely on onAttachedToActivity having stored the activity and hooked permission
 * results.
 */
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
import app.pigeon.PermissionResultRegistrar
import app.pigeon.ProviderHost
import app.pigeon.SystemServicesManager
import android.app.Activity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import app.camera.bridge.CameraInfoHolder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.camerax.DeviceOrientationManager
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.view.TextureRegistry
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import io.flutter.plugin.common.MessageCodec
import androidx.camera.core.MeteringPoint
import androidx.camera.core.MeteringPointFactory

/** camera_android_camerax: its host calls, on native instances that Dart names by identifier. */
class CameraPlugin : FlutterPlugin, ActivityAware {
    /** The proxy APIs' registrar: every native instance is in its manager, under its identifier. */
    lateinit var registrar: ProxyApiRegistrar

    /** The native instances by identifier, as a map: the registrar's instance manager. */
    val instances: MutableMap<Long, Any> = object : AbstractMutableMap<Long, Any>() {
        // The entries are the instance manager's strongInstances entries, so this map keeps no
        // storage of its own.
        override val entries get() = registrar.instanceManager.strongInstances.entries

        // Returns what was previously under the key, as the MutableMap contract requires, then
        // stores the new value through addInstance.
        override fun put(key: Long, value: Any): Any? = get(key).also { registrar.instanceManager.addInstance(key, value) }
    }

    /** The application context, once attached. */
    var cameraContext: Any? = null

    /** The activity whose SystemServicesManager asks for permissions, and the results it is given. */
    var activity: Activity? = null
    /**
     * Shared by every SystemServicesManager constructed below, and fed by the activity's
     * permission-result listener.
     */
    val permissionResults = PermissionResultRegistrar()

    /**
     * The codec uses it to send pigeon_newInstance announcements.
     */
    private lateinit var messenger: BinaryMessenger

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Stored first, so the codec can announce host-created instances as soon as any channel
        // replies.
        messenger = binding.binaryMessenger
        // The codec property is already initialised here, because property initialisers run at
        // construction. The registrar's own channels therefore encode instances the same way as
        // the channels below.
        registrar = ProxyApiRegistrar(binding.applicationContext, TextureRegistry()).also { it.codec = codec }
        cameraContext = CameraContext(binding.applicationContext)
        // Each entry pairs a method name with a handler built from a number and a target object.
        // Several targets are built around the instances map view above, so they see the same
        // objects as the registrar.
        val handlers = mapOf(
            "Camera.getCameraInfo" to MessageHandler2(0, null),
            "Camera2CameraInfo.getCameraId" to PigeonCallbackDispatcher(2, this),
            "ImageCapture.setFlashMode" to PigeonCallbackDispatcher(4, ImageCaptureHost()),
            "ProcessCameraProvider.getAvailableCameraInfos" to PigeonCallbackDispatcher(5, ProviderHost()),
            "SystemServicesManager.requestCameraPermissions" to PigeonCallbackDispatcher(6, this),
            "FallbackStrategy.lowerQualityOrHigherThan" to pigeon.bridge.PigeonMessageHandler(2, P5.QualitySelectorProxyApi(P5.Registrar(P5.InstanceManager(instances)))),
            "MeteringPointFactory.createPoint" to pigeon.bridge.PigeonMessageHandler(3, P5.MeteringPointFactoryProxyApi()),
            "FallbackStrategy.higherQualityOrLowerThan" to app.dispatch.PigeonMessageHandler(1, P5.QualitySelectorProxyApi(P5.Registrar(P5.InstanceManager(instances)))),
            "MeteringPoint.getSize" to app.dispatch.PigeonMessageHandler(2, app.pigeon.MeteringPointProxyApi()),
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
                app.camera.bridge2.PigeonMessageHandler(2, P5.CameraCharacteristicsProxyApi(P5.Registrar(P5.InstanceManager(instances)))),
            "ProcessCameraProvider.unbindAll" to app.camera.bridge2.PigeonMessageHandler(5, ProviderHost()),
            "SystemServicesManager.getTempFilePath" to camerax.pigeon.PigeonHandler(5, SystemServicesProxy(binding.applicationContext.cacheDir)),
            "AspectRatioStrategy.pigeon_defaultConstructor" to MessageDispatcher(1, RatioStrategyHost(registrar)),
            "CameraIntegerRange.pigeon_defaultConstructor" to MessageDispatcher(2, FrameRateRangeHost(registrar)),
            "FocusMeteringActionBuilder.pigeon_defaultConstructor" to MessageDispatcher(3, FocusActionHost(registrar)),
            "PendingRecording.withAudioEnabled" to MessageDispatcher(4, RecordingHost()),
            "CameraControl.setLinearZoom" to app.pigeon.PigeonMessageHandler(0, CameraControlProxyApi(registrar)),
            "DeviceOrientationManager.getDefaultDisplayRotation" to app.pigeon.PigeonMessageHandler(1, null),
            "ImageProxyUtils.getNv21Buffer" to app.pigeon.PigeonMessageHandler(2, P5.T0_2()),
            "QualitySelector.fromOrderedList" to app.pigeon.PigeonMessageHandler(3, P5.QualitySelectorProxyApi(P5.Registrar(P5.InstanceManager(instances)))),
            "Camera2CameraInfo.from" to ReplyHandler(2, app.pigeon.CharacteristicsReader(registrar)),
            "Camera2CameraInfo.getCameraCharacteristic" to camerax.pigeon.PigeonHandler(1, app.pigeon.CharacteristicsReader(registrar)),
            "CaptureRequest.controlAELock" to ReplyHandler(3, app.pigeon.PigeonCameraWrapper(registrar)),
            "ImageCapture.pigeon_defaultConstructor" to ReplyHandler(4, app.pigeon.PigeonCaptureRequest(registrar)),
            "ProcessCameraProvider.getInstance" to ReplyHandler(5, app.pigeon.CameraProviderHost(registrar)),
            "Observer.pigeon_defaultConstructor" to
                ReplyHandler(6, app.pigeon.handlers.PigeonCallbackHandler(1).also { it.registrar = registrar }),
        )
        for ((name, handler) in handlers) {
            // The channel name is the camerax prefix plus the map key, and every channel uses this
            // plugin's codec.
            BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.$name", codec)
                .setMessageHandler(handler)
        }
        // Binds an inline handler: the message is handed to call as its argument list, and a
        // successful result goes back as a one-element list.
        fun answer(name: String, call: (List<*>) -> Any?) =
            BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.$name", codec)
                .setMessageHandler { message, reply ->
                    reply.reply(try {
                        listOf(call(message as List<*>))
                    } catch (e: Throwable) {
                        // A CameraXError keeps its own code, message and details as the
                        // three-element error reply. Any other throwable goes through
                        // PigeonUtils.wrapError.
                        if (e is app.pigeon.CameraXError) listOf(e.code, e.message, e.details) else app.codec.PigeonUtils.wrapError(e)
                    })
                }
        // Builds the default-constructor handler for an API. The instance from make is stored
        // under argument 0, and the reply value is null.
        fun construct(api: String, make: (List<*>) -> Any) =
            answer("$api.pigeon_defaultConstructor") { registrar.instanceManager.addInstance(it[0] as Long, make(it)); null }
        // Reads activity at construction time, so a manager constructed before
        // onAttachedToActivity holds null.
        construct("SystemServicesManager") { SystemServicesManager(activity, permissionResults) }
        // Argument 1 is an optional number, passed on as an Int or as null.
        construct("CameraSelector") { CameraSelector((it[1] as Number?)?.toInt()) }
        construct("Preview") { Preview() }
        construct("DeviceOrientationManager") { DeviceOrientationManager(DeviceOrientationManager.ProxyApi(registrar)) }
        // Argument 0 is the camera and argument 1 is Dart's identifier for the object taken from
        // it.
        answer("Camera.cameraControl") { registrar.instanceManager.addInstance(it[1] as Long, (it[0] as B.m_2).a()); null }
        // Fails with an error reply while no activity is attached. The returned wrapper is a
        // host-created kind, so writing the reply registers it and announces it as LiveData.
        answer("CameraInfo.getCameraState") { LiveDataProxyApi.LiveDataWrapper(activity!!, (it[0] as CameraInfoHolder).state.statusData) }
        answer("CameraInfo.getZoomState") { LiveDataProxyApi.LiveDataWrapper(activity!!, (it[0] as CameraInfoHolder).state.zoomState) }
        // Writing the list checks each element in turn, so every plane not yet known is registered
        // and announced as a PlaneProxy.
        answer("ImageProxy.getPlanes") { (it[0] as ImageProxy).planes.toList() }
        // One store answers all three device-info calls, which use a different codec from the
        // camera channels.
        val adIdStore = app.adid.AdIdStore()
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getDeviceInfo", unnamed.ChannelProvider.codec)
            .setMessageHandler(camerax.pigeon.PigeonHandler(8, adIdStore))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getAdId", unnamed.ChannelProvider.codec)
            .setMessageHandler(app.pigeon.PigeonMessageHandler(7, adIdStore))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getDeviceId", unnamed.ChannelProvider.codec)
            .setMessageHandler(app.camera.bridge2.PigeonMessageHandler(9, adIdStore))
        // The recorder API is bound last, through its own setUp, and shares the registrar.
        RecorderApi.setUp(binding.binaryMessenger, RecorderProxyApi(registrar))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // Passes on the request code and the grant results; the permissions array is not
        // forwarded.
        binding.addRequestPermissionsResultListener { requestCode, _, grantResults -> permissionResults.onRequestPermissionsResult(requestCode, grantResults) }
    }

    /**
     * The standard codec plus instances (tag 128, by identifier; one made on this side is added and
     * announced by its API's pigeon_newInstance the first time it is written),
     * CameraXFlashMode (129, ordinal), PermissionError (130), VideoQuality (131, ordinal),
     * AspectRatio (132, ordinal), AspectRatioStrategyFallbackRule (133) and MeteringMode (134).
     */
    val codec: MessageCodec<Any?> = object : StandardMessageCodec() {
        // Enums travel as their ordinal. An out-of-range value throws; for example, 3 for the
        // three MeteringMode values throws.
        private fun ordinal(buffer: ByteBuffer) = (readValue(buffer) as Number).toInt()

        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type) {
            // The identifier may be decoded as an Int or as a Long, hence the cast to Number
            // before the lookup.
            128.toByte() -> registrar.instanceManager.getInstance((readValue(buffer) as Number).toLong())
            129.toByte() -> CameraXFlashMode.values()[ordinal(buffer)]
            131.toByte() -> P5.VideoQuality.values()[ordinal(buffer)]
            132.toByte() -> app.pigeon.PigeonAspectRatio.values()[ordinal(buffer)]
            133.toByte() -> AspectRatioStrategyFallbackRule.values()[ordinal(buffer)]
            134.toByte() -> MeteringMode.values()[ordinal(buffer)]
            else -> super.readValueOfType(type, buffer)
        }

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value is PermissionError) {
                stream.write(130)
                // Written as tag 130 followed by a two-element list of the code and the
                // description.
                writeValue(stream, listOf(value.errorCode, value.description))
            } else if (value is app.pigeon.PigeonAspectRatio) {
                stream.write(132)
                // Written by ordinal, matching the 132 read above.
                writeValue(stream, value.ordinal)
            } else {
                // Any other value: a known instance is written by its identifier. Otherwise
                // newInstanceApi decides whether it is a host-created kind.
                var identifier = registrar.instanceManager.getIdentifier(value)
                val api = if (identifier == null) newInstanceApi(value) else null
                if (api != null) {
                    // For example, take a new LiveDataWrapper. getIdentifier gives null and
                    // newInstanceApi gives LiveData, so the wrapper is added here and announced on
                    // LiveData.pigeon_newInstance. Tag 128 and the identifier are then written
                    // into the current message.
                    identifier = registrar.instanceManager.addHostCreatedInstance(value!!)
                    BasicMessageChannel(messenger, "dev.flutter.pigeon.camera_android_camerax.$api.pigeon_newInstance", this).send(listOf(identifier))
                }
                if (identifier == null) {
                    // Plain values such as strings, numbers, lists and maps get the standard
                    // encoding. The standard codec writes list elements back through this method,
                    // which is how each element gets checked.
                    super.writeValue(stream, value)
                } else {
                    stream.write(128)
                    // The identifier is a Long, which newInstanceApi does not match, so this
                    // nested call ends in the standard encoding.
                    writeValue(stream, identifier)
                }
            }
        }

        /** The proxy API of an instance made on this side, which Dart learns of by its pigeon_newInstance. */
        private fun newInstanceApi(value: Any?): String? = when (value) {
            is CameraProvider -> "ProcessCameraProvider"
            is CameraInfoHolder -> "CameraInfo"
            is B.m_2 -> "Camera"
            is LiveDataProxyApi.LiveDataWrapper -> "LiveData"
            is ImageProxy.PlaneProxy -> "PlaneProxy"
            is MeteringPoint -> "MeteringPoint"
            is RecorderProxyApi.PendingRecording -> "PendingRecording"
            else -> null
        }
    }
}
