/*
 * A Runnable carries up to three captured values and performs one of three deferred callbacks
 * chosen by kind. It either passes a camera's status data to the given state holder, forwards
 * media load data to a source list's event listener, or sets a trace on a Sentry scope observer.
 */
package app.camera.bridge2

import android.util.Pair
import app.camera.bridge.CameraStatus
import io.sentry.IScope
import io.sentry.SpanContext
import io.sentry.cache.PersistingScopeObserver
import playback.SourceList
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource

class ObserverTask(
    val target: Any?,
    val parameter: Any?,
    val anotherParameter: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Looks up the camera whose cameraId equals the string in anotherParameter. With
                // no match, or with null status data, nothing happens. An IllegalArgumentException
                // from the lookup or from the status calls is swallowed the same way.
                val this_ = target as ArrayList<CameraInfoSource>
                val this_cameraLayerState_ = parameter as androidx.lifecycle.u_2<CameraStatus>
                val anotherParameterCandidate = anotherParameter as String?
                try {
                    val camera: CameraInfoSource? = this_.find { it.cameraId == anotherParameterCandidate }
                    if (camera != null) {
                        val statusData = camera.getStatusData()
                        if (statusData != null) {
                            // i is called with the state holder taken from parameter.
                            statusData.i(this_cameraLayerState_)
                        }
                    }
                } catch (ignored: IllegalArgumentException) {
                }
            }
            1 -> {
                // The pair's first value is passed as the int argument and its second as the
                // period id. MediaLoadData may be null.
                val anotherParameterCandidate = (target as SourceList.EventForwarder).sourceList.eventListener
                val parameterCandidate = parameter as Pair<Int, MediaSource.MediaPeriodId>
                val second = parameterCandidate.second as MediaSource.MediaPeriodId
                anotherParameterCandidate.onLoadData(parameterCandidate.first, second, anotherParameter as MediaLoadData?)
            }
            else -> {
                (target as PersistingScopeObserver).setTrace(parameter as SpanContext?, anotherParameter as IScope)
            }
        }
    }
}
