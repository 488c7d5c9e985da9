/*
 * Runs one task on its two captured arguments, picked by the integer type. The tasks cover camera
 * images and capture results, fragment operations, recording tasks, player playback-info updates,
 * recorder and playback errors, JavaScript channel messages over a Flutter BasicMessageChannel,
 * audio routing and camera capture work. The runnable holds no state beyond its three fields. Each
 * branch casts value1 to the owner type it expects and value2 to the matching payload, so a
 * mismatched pair fails with ClassCastException only when run() executes. Every type outside 0 to
 * 10 falls to the last branch.
 */
package app.camera.bridge

import android.media.AudioDeviceInfo
import android.media.metrics.PlaybackErrorEvent
import android.view.View
import androidx.camera.core.g_2
import app.audio.AudioCaps
import app.audio.AudioOutput
import app.audio.AudioRouting
import app.camera.bridge2.PendingTask
import app.camera.bridge2.ResourceUtils
import app.camera.capture.CameraRepeatingRequester
import app.camera.capture.CaptureRequestQueue
import app.camera.capture.SessionHandle
import app.checks.Checks
import config.GlobalConfig
import app.dispatch.CallbackRequest
import app.effects.EffectsController
import app.playback.metrics.PlaybackReporterHolder
import app.player.CompositeTimeline
import app.player.PlayerCore
import app.player.PlayerInternal
import app.recording.RecorderController
import app.recording.RecordingSession
import kotlin.Result as CallResult
import app.task.TaskState
import app.tasks.RecordingException
import app.webview.JsChannel
import app.webview.ApiCallback as PostMessageCallback
import unnamed.WebViewChannelHandler as MessageReplyHandler
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustPlayStoreSubscription
import io.flutter.plugin.common.BasicMessageChannel

/** [Runnable] that runs one of several tasks, selected by [type], on [value1] and [value2]. */
class TaskRunnable(
  @JvmField val type: Int,
  @JvmField val value1: Any?,
  @JvmField val value2: Any?,
) : Runnable {
  override fun run() {
    when (type) {
      0 -> {
        val image = value1 as g_2
        image.a()
        // value2 is optional here; only value1 must be an image.
        if (value2 != null) {
          val image2 = value2 as g_2
          image2.a()
        }
      }

      1 -> {
        val self = value1 as CallbackRequest
        // beforeDispatch runs before the null check, so it happens even when the request then
        // throws for having no callback. value2 may be null and is passed on as a null
        // CaptureResult.
        self.beforeDispatch()
        if (self.getCallback() == null) {
          throw IllegalStateException("One and only one callback is allowed.")
        }
        val callback = self.getCallback()!!
        callback.onResult(value2 as CaptureResult?)
      }

      2 -> {
        val currGroupableSyncImpl = value1 as EffectsController
        val holder: EffectsController.Operation = value2 as EffectsController.FragmentOperation
        // The operation is applied only while the controller still lists it as pending, so an
        // operation already removed is skipped.
        if (currGroupableSyncImpl.pendingOperations.contains(holder)) {
          val state = holder.state
          val view: View = holder.fragment.mView
          state.applyState(view, currGroupableSyncImpl.container)
        }
      }

      3 -> {
        val self = value1 as RecordingSession
        val pending = self.pendingTask
        // This is an identity comparison: unless value2 is the exact instance the session now
        // holds as pending, nothing happens.
        if ((value2 as TaskState.Pending?) !== pending) {
          return
        }
        self.onPendingTaskResolved()
      }

      4 -> {
        val self = value1 as PlayerCore
        val mediaSourceListUpdateMessage = value2 as PlayerInternal.PlaybackInfoUpdate

        // Acks are counted down per update, and the playback info is applied only once the count
        // reaches zero. With 3 pending and an update carrying 2, the count drops to 1 and only the
        // discontinuity flag and reason are stored. A later update carrying 1 brings it to 0 and
        // applies, still honouring the earlier discontinuity.
        self.pendingOperationAcks -= mediaSourceListUpdateMessage.operationAcks
        val minWindowIndex: Int = self.pendingOperationAcks
        if (mediaSourceListUpdateMessage.positionDiscontinuity) {
          self.pendingDiscontinuityReason = mediaSourceListUpdateMessage.discontinuityReason
          self.pendingDiscontinuity = true
        }

        if (minWindowIndex == 0) {
          val timeline = mediaSourceListUpdateMessage.playbackInfo.timeline
          var positionDiscontinuity = true
          // -9223372036854775807L marks an unset time, -1 an unset window index.
          var discontinuityWindowStartPositionUs: Long = -9223372036854775807L
          var discontinuityWindowIndex: Int = -1
          // Going from a non-empty to an empty timeline clears the masked window index and
          // position.
          if (!self.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
            self.maskingWindowIndex = -1
            self.maskingWindowPositionMs = 0L
          }
          if (!timeline.isEmpty()) {
            val playlistInfos = (timeline as CompositeTimeline).timelines.asList()
            // The composite timeline must have exactly one child per source holder. checkState
            // fails otherwise, before any holder is updated.
            Checks.checkState(playlistInfos.size == self.sourceHolders.size)
            for (i in playlistInfos.indices) {
              self.sourceHolders.get(i).timeline = (playlistInfos.get(i))
            }
          }
          if (self.pendingDiscontinuity) {
            val bothTimelinesEmpty =
              mediaSourceListUpdateMessage.playbackInfo.timeline.isEmpty() && self.playbackInfo.timeline.isEmpty()
            val samePeriod =
              mediaSourceListUpdateMessage.playbackInfo.periodId == self.playbackInfo.periodId
            val samePosition =
              mediaSourceListUpdateMessage.playbackInfo.discontinuityPositionUs == self.playbackInfo.currentPositionUs
            // The discontinuity is suppressed when both timelines are empty, or when the period
            // and position are both unchanged.
            if (bothTimelinesEmpty || samePeriod && samePosition) {
              positionDiscontinuity = false
            }
            if (positionDiscontinuity) {
              discontinuityWindowIndex = (self.currentWindowIndex())
              // For a content period in a non-empty timeline, the position is made
              // window-relative. A discontinuity at 5,000,000 us in a period whose
              // positionInWindowUs is 1,000,000 gives 6,000,000 us. Ad periods and empty timelines
              // keep the raw period position.
              if (!timeline.isEmpty() && !mediaSourceListUpdateMessage.playbackInfo.periodId.isAd()) {
                val playbackInfo = mediaSourceListUpdateMessage.playbackInfo
                val periodId = playbackInfo.periodId
                val positionUs = playbackInfo.discontinuityPositionUs
                val periodUid = periodId.periodUid
                val period = self.period
                timeline.getPeriodByUid(periodUid, period)
                discontinuityWindowStartPositionUs = positionUs + period.positionInWindowUs
              } else {
                discontinuityWindowStartPositionUs = (mediaSourceListUpdateMessage.playbackInfo.discontinuityPositionUs)
              }
            }
          } else {
            // Without a pending discontinuity, the index and position go back to their unset
            // values.
            discontinuityWindowIndex = -1
            discontinuityWindowStartPositionUs = -9223372036854775807L
            positionDiscontinuity = false
          }
          // Clearing the flag before updatePlaybackInfo means a discontinuity is reported at most
          // once each time the ack count reaches zero.
          self.pendingDiscontinuity = (false)
          self.updatePlaybackInfo(
            mediaSourceListUpdateMessage.playbackInfo,
            1,
            positionDiscontinuity,
            self.pendingDiscontinuityReason,
            discontinuityWindowStartPositionUs,
            discontinuityWindowIndex,
            false
          )
        }
      }

      5 -> {
        val recorderErrorListener = value1 as RecorderController.ErrorListener
        Logger.log("Recorder")
        // The log call runs for every error. Only a RecordingException reaches the consumer; null
        // or any other throwable is dropped.
        val throwable = value2 as Throwable?
        if (throwable !is RecordingException) {
          return
        }

        recorderErrorListener.consumer.accept(throwable)
      }

      6 -> (value1 as PlaybackReporterHolder).playbackSession.reportPlaybackErrorEvent(
        value2 as PlaybackErrorEvent
      )
      7 -> {
        val callback = PostMessageCallback()
        val jsChannelInstance = value1 as JsChannel
        val api = jsChannelInstance.api
        val message = value2 as String
        val registrar = api.registrar
        // The message is sent only while the instance manager still holds this channel object. The
        // payload is the list [channel instance, message], and the reply goes to
        // MessageReplyHandler with type 3. Otherwise a missing-instance-error is built and nothing
        // is sent.
        if (registrar.instanceManager.containsInstance(jsChannelInstance)) {
          val codec = registrar.codec
          val channel =
            BasicMessageChannel<Any?>(
              registrar.binaryMessenger,
              "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null
            )
          channel.send(listOf(jsChannelInstance, message), MessageReplyHandler(3, callback))
        } else {
          val resultFactory = CallResult.Companion
          GlobalConfig.createError(
            "missing-instance-error",
            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
            ""
          )
        }
      }

      8 -> ActivityHandler.w(value1 as ActivityHandler, value2 as AdjustPlayStoreSubscription)
      9 -> {
        val self = value1 as AudioRouting.RoutingListener
        val audioManager = self.audioTrack
        // Both the audio track and the capabilities receiver must be present; otherwise the
        // routing change is ignored.
        if (audioManager != null) {
          val selectedDeviceInfo = (self.listener as AudioOutput.Listener).`this$0`.capabilitiesReceiver
          if (selectedDeviceInfo != null) {
            val deviceInfo = value2 as AudioDeviceInfo
            // Capabilities are recomputed only when the routed device actually changes, so
            // repeated callbacks for the same device do not notify again.
            if (deviceInfo != selectedDeviceInfo.routedDevice) {
              selectedDeviceInfo.routedDevice = (deviceInfo)
              selectedDeviceInfo.onCapabilitiesChanged(
                AudioCaps.from(
                  selectedDeviceInfo.context,
                  selectedDeviceInfo.attributes,
                  deviceInfo
                )
              )
            }
          }
        }
      }

      10 -> {
        val value = value1 as CameraRepeatingRequester

        value.submit(value2 as CaptureRequestQueue.Entry)
      }

      else -> {
        // The resource is released before the optional pending task is completed, so anything
        // waiting on that task finds the resource already released.
        val value = value1 as SessionHandle
        ResourceUtils.release(value.resource)
        (value2 as PendingTask?)?.complete()
      }
    }
  }
}
