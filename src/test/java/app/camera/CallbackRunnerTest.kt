/*
 * Drives CallbackRunner by kind under Robolectric and checks each result on the object the runner
 * was handed. The cases are camera ids from a shadow CameraManager, an audio route through a
 * sink's handler, a surface, and a live state.
 */
package app.camera

import android.hardware.camera2.CameraManager
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.media.AudioTrack
import app.audio.AudioOutput
import android.os.Handler
import android.os.Looper
import android.view.Surface
import org.robolectric.RuntimeEnvironment
import app.camera.bridge.CallbackRunner
import app.camera.bridge.CameraIdGroup
import app.camera.bridge.SurfaceResult
import app.camera.impl.LiveState
import app.futures.adapter.PlaybackCallback
import app.util.Receiver
import audio.pcm.PcmSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadow.api.Shadow
import playbackstate.StateHolders.PlaybackStateHolder

@RunWith(RobolectricTestRunner::class)
class CallbackRunnerTest {
    @Test
    fun cameraIdsArePublishedAndResolvedOneGroupEach() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        Shadow.extract<ShadowCameraManager>(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        Shadow.extract<ShadowCameraManager>(manager).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        val fetcher = CameraAvailabilityFetcher(manager)
        val handle = PlaybackCallback.Handle<Any?>()
        CallbackRunner(4, fetcher, handle).run()
        // With cameras "0" and "1" added, the handle gets one group per camera, each holding that
        // single id, in that order.
        assertEquals(listOf(listOf("0"), listOf("1")), (handle.value as List<*>).map { (it as CameraIdGroup).ids })
        // The fetcher keeps the very list it gave the handle.
        assertSame(handle.value, fetcher.published)
    }

    @Test
    fun routedDeviceReachesTheCapabilitiesReceiverOnceThroughTheSinkHandler() {
        // getRoutedDevice returns this built-in speaker on every call.
        val device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()
        val sink = AudioOutput()
        val receiver = AudioOutput.CapabilitiesReceiver(RuntimeEnvironment.getApplication(), null)
        val track = AudioTrack.Builder().build()
        val routing = object : AudioRouting {
            override fun setPreferredDevice(d: AudioDeviceInfo?) = true
            override fun getPreferredDevice(): AudioDeviceInfo? = null
            override fun getRoutedDevice(): AudioDeviceInfo = device
            override fun addOnRoutingChangedListener(l: AudioRouting.OnRoutingChangedListener?, h: Handler?) {}
            override fun removeOnRoutingChangedListener(l: AudioRouting.OnRoutingChangedListener?) {}
        }
        // The holder works through a main-looper handler, so each run below is followed by idling
        // the looper before the receiver is read.
        val holder = PcmSink.PcmRouteHolder(track, AudioOutput.Listener(sink), Handler(Looper.getMainLooper()))
        // The sink has no capabilities receiver yet, so the routed device goes nowhere.
        CallbackRunner(2, holder, routing).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(receiver.routedDevice)
        sink.capabilitiesReceiver = receiver
        CallbackRunner(2, holder, routing).run()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the receiver is attached, the route's device reaches it through the posted message.
        assertSame(device, receiver.routedDevice)
        val first = receiver.capabilities
        CallbackRunner(2, holder, routing).run()
        shadowOf(Looper.getMainLooper()).idle()
        // Routing to the same device again leaves the capabilities object unchanged.
        assertSame(first, receiver.capabilities)
    }

    @Test
    fun surfaceAndStateAreForwardedToTheirTargets() {
        val results = ArrayList<SurfaceResult>()
        val surface = Surface(android.graphics.SurfaceTexture(0))
        CallbackRunner(0, Receiver<SurfaceResult> { results.add(it) }, surface).run()
        // Kind 0 hands the surface on, and the receiver gets exactly one result, with code 4.
        assertEquals(4, results.single().code)
        val states = ArrayList<PlaybackStateHolder>()
        val state = PlaybackStateHolder()
        // Kind 3 takes a map entry whose key is the observer; the state reaches that observer
        // once.
        CallbackRunner(3, mapOf(LiveState.Observer { states.add(it) } to 1).entries.first(), state).run()
        assertEquals(listOf(state), states)
    }
}
