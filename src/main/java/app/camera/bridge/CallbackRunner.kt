/*
 * Runs one of five small tasks when posted as a Runnable, casting target and payload to the types
 * the chosen kind needs. Kinds 0, 1 and 3 hand the payload to a single receiver. Kind 2 reads the
 * routed audio device and posts follow-up work to the route holder's handler. Any other kind lists
 * the camera ids, publishes them and resolves the handle, or publishes an error and fails the
 * handle when camera access fails.
 */
package app.camera.bridge

import android.media.AudioRouting
import android.media.metrics.NetworkEvent
import android.view.Surface
import app.camera.CameraAvailabilityFetcher
import app.camera.compat.CameraAccessFailure
import app.camera.impl.LiveState
import app.futures.adapter.PlaybackCallback
import app.playback.metrics.PlaybackReporterHolder
import playbackstate.StateHolders as PlaybackState
import app.util.Receiver as ValueConsumer
import audio.pcm.PcmSink

// One runnable serves several posted tasks; [kind] selects which one runs.
class CallbackRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ValueConsumer<SurfaceResult>).accept(SurfaceResult(4, payload as Surface))
            1 -> (target as PlaybackReporterHolder).playbackSession.reportNetworkEvent(payload as NetworkEvent)
            2 -> {
                val routeHolder = target as PcmSink.PcmRouteHolder
                val routedDevice = (payload as AudioRouting).routedDevice
                // A null routed device posts nothing, so the follow-up task never sees a missing
                // device.
                if (routedDevice != null) {
                    routeHolder.handler.post(TaskRunnable(9, routeHolder, routedDevice))
                }
            }
            3 -> ((target as Map.Entry<*, *>).key as LiveState.Observer)
                .onStateChanged(payload as PlaybackState.PlaybackStateHolder)
            else -> {
                val fetcher = target as CameraAvailabilityFetcher
                val handle = payload as PlaybackCallback.Handle<Any?>
                try {
                    val cameraIds = fetcher.cameraManager.getCameraIdList()
                    val groups = ArrayList<CameraIdGroup>(cameraIds.size)
                    for (cameraId in cameraIds) {
                        // Each id becomes its own one-element group with a null second field, so
                        // three ids give three groups.
                        groups.add(CameraIdGroup(arrayListOf(cameraId), null))
                    }
                    groups.joinToString()
                    fetcher.publish(groups, null)
                    handle.resolve(groups)
                } catch (e: CameraAccessFailure) {
                    val error = CameraUnavailableError(e)
                    // Each publish call gets either the groups or the error, with the other
                    // argument null.
                    fetcher.publish(null, error)
                    handle.fail(error)
                }
            }
        }
    }
}
