/*
 * Runs one of four jobs chosen by `kind`. Kind 0 follows the same path as the app-instance-ID
 * lookup, but for the session ID: it schedules `SessionIdCallable`, logs a message if scheduling
 * fails, blocks for the result and settles the completer. Kind 1 removes a future from an
 * encoder's pending set. Kind 2 stores a request on a Sentry scope observer. The remaining kinds
 * record new video dimensions and notify player listeners.
 */
package app.plugin.tasks

import analyticscalls.SessionIdCallable
import app.pigeon.PlayerListenerEvent
import com.google.android.gms.internal.measurement.V4_2
import com.google.common.util.concurrent.ListenableFuture
import encoding.Encoder
import io.sentry.cache.PersistingScopeObserver
import io.sentry.protocol.Request
import media.VideoDimensions
import mediautil.MediaUtil
import com.google.android.gms.tasks.TaskCompletionSource
import videolisteners.VideoListenerTask
import com.google.android.gms.tasks.Tasks

class PluginTask(
  val kind: Int,
  val target: Any,
  val argument: Any
): Runnable {

  override fun run() {
    val theArg: Any = this.argument
    val theTarget: Any = this.target

    when (kind) {
      0 -> {
        val theCompleter = theTarget as TaskCompletionSource<Any?>
        val theAnalytics = theArg as FirebaseAnalyticsWrapper
        try {
          val analytics = theAnalytics.analytics
          val task = try {
            Tasks.call(analytics.b(), SessionIdCallable(analytics))
          } catch (e: RuntimeException) {
            val measurement = analytics.a
            measurement.a(V4_2(measurement, "Failed to schedule task for getSessionId", null))
            Tasks.forException(e)
          }
          // Because of the failed-task fallback above, `Tasks.await` throws on a scheduling error,
          // so those errors also reach the completer. This call must not run on the main thread.
          theCompleter.setResult( Tasks.await(task) )
        } catch (e: Exception) {
          theCompleter.setException( e )
        }
      }
      1 -> {
        val theTrackingState = theTarget as Encoder.TrackStateHolder

        theTrackingState.pendingFutures.remove(theArg as ListenableFuture<*>)
      }
      2 -> {
        (theTarget as PersistingScopeObserver).setRequest(theArg as Request)
      }
      else -> {
        val theConstituent = theTarget as VideoListenerTask
        val info = MediaUtil.INFO
        val theObserver = theConstituent.listener.outer
        val theDimensions = theArg as VideoDimensions

        // The dimensions are stored before the event is sent, so a listener that reads
        // `videoDimensions` during the event sees the new value.
        theObserver.videoDimensions = theDimensions
        theObserver.listeners.sendEvent(25, PlayerListenerEvent(8, theDimensions))
      }
    }
  }
}
