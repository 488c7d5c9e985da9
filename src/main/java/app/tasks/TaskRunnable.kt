/*
 * Bundles five unrelated deferred jobs into one Runnable whose three untyped fields are cast
 * according to type. Type 0 sets an audio stream's recording handler and executor. Type 1 sends a
 * WebView page-commit notice over a Flutter message channel. Type 2 halts an encoder's codec and
 * moves the encoder to its next state. Type 3 hands a view and node to a pixel-copy strategy. Any
 * other value replaces the audio service queue and replies to a Flutter method call. Each branch
 * casts value, arg and callback to its own types, so a caller must pass matching objects or the
 * casts throw ClassCastException.
 */
package app.tasks

import android.view.View
import android.webkit.WebView
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import audio.AudioPlayer
import audio.ReplyTask
import callbacks.ErrorReplyTask
import com.ryanheise.audioservice.AudioService
import core.CameraLog
import encoder.Encoder
import executor.TaskExecutor
import io.sentry.android.replay.screenshot.PixelCopyStrategy
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import quirk.Quirks
import app.webview.ApiCallback
import app.webview.PigeonError
import app.webview.WebViewClientProxyApi

// Runs one of several posted tasks, selected by type.
class TaskRunnable(private val value: Any?, private val arg: Any?, private val callback: Any?, private val type: Int): Runnable {
    override fun run() {
        when(type){
            0 ->{
                val configRecord = (value as ConfigRecord)
                val recordingHandler = (arg as AudioInput.RecordingHandler)
                val executor = (callback as TaskExecutor)
                val audioStream = configRecord.audioStream
                H.z_2.j("AudioStream can not be started when setCallback.", !audioStream.started.get())
                audioStream.checkNotReleased()
                audioStream.recordingHandler = recordingHandler
                audioStream.executor = executor
                // An earlier registration is removed from the AudioRecord before registering
                // again. Because the field is then non-null, the existing callback object is
                // reused, not recreated.
                if (audioStream.recordingCallback != null) {
                    audioStream.audioRecord.unregisterAudioRecordingCallback(audioStream.recordingCallback)
                }
                if (audioStream.recordingCallback == null) {
                    audioStream.recordingCallback = audioStream.RecordingCallback()
                }
                // Registering again binds the callback to the new executor.
                audioStream.audioRecord.registerAudioRecordingCallback(executor, audioStream.recordingCallback)

            }
            1 ->{
                val webViewFlutterApi = ApiCallback()
                val instanceArg = (value as WebViewClientProxyApi.WebViewClientImpl)
                val webViewManager = instanceArg.api

                val webView = (arg as WebView)
                val url = (callback as String)
                val flutterApi = webViewManager.pigeonRegistrar
                val instanceManager = flutterApi.instanceManager
                // Nothing is sent for an instance the instance manager does not hold.
                if (!(instanceManager.containsInstance(instanceArg))) {
                    PigeonError("missing-instance-error", "Callback to `WebViewClient.onPageCommitVisible` failed because native instance was not in the instance manager.", "")
                }else {
                    val codec = flutterApi.codec
                    // The message carries the client instance, the WebView and the URL, in that
                    // order. The second argument to send is the reply callback built by B4.e_2.
                    BasicMessageChannel<Any?>(
                        flutterApi.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible",
                        codec,
                        null
                    ).send(
                        listOf(
                            instanceArg,
                            webView,
                            url
                        ),
                        B4.e_2(1, webViewFlutterApi)
                    )
                }

            }
            2 ->{
                val mediaCodec = (value as Encoder)
                val futures = (arg as ArrayList<*>)
                val pause = (callback as Runnable)
                // An encoder already in ERROR skips halting the codec, but it still runs pause and
                // the state transition below.
                if (mediaCodec.state != Encoder.State.ERROR) {
                    if (!futures.isEmpty()) {
                        CameraLog.isLoggable(
                            3,
                            mediaCodec.tag
                        )
                    }
                    // Surface-input codecs whose input is still running, on devices without the
                    // StopCodecAfterSurfaceRemovalCrashMediaServer quirk, are stopped or flushed
                    // and marked halted. Every other case stops the codec without marking it.
                    if ((mediaCodec.input is Encoder.InputSurface) &&
                        !mediaCodec.inputStopped && Quirks.device.get(
                            StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java
                        ) == null
                    ) {
                        if (mediaCodec.stopInsteadOfFlush) {

                            CameraLog.isLoggable(
                                3,
                                mediaCodec.tag
                            )
                            mediaCodec.codec.stop()
                        } else {
                            CameraLog.isLoggable(
                                3,
                                mediaCodec.tag
                            )

                            mediaCodec.codec.flush()
                        }
                        // Setting codecHalted here makes the code below skip resetCodec.
                        mediaCodec.codecHalted = true
                    } else {
                        CameraLog.isLoggable(
                            3,
                            mediaCodec.tag
                        )

                        mediaCodec.codec.stop()
                    }
                }
                pause.run()
                // The state is read only after pause has run.
                val state: Encoder.State = mediaCodec.state
                // For example, with PENDING_START_PAUSED the encoder resets if not halted, becomes
                // CONFIGURED, starts, then pauses. PENDING_RELEASE releases it instead.
                if (state === Encoder.State.PENDING_RELEASE) {
                    mediaCodec.release()
                } else {
                    if (!mediaCodec.codecHalted) {
                        mediaCodec.resetCodec()
                    }
                    mediaCodec.updateState(Encoder.State.CONFIGURED)
                    if (state === Encoder.State.PENDING_START || state === Encoder.State.PENDING_START_PAUSED) {
                        mediaCodec.start()
                        if (state === Encoder.State.PENDING_START_PAUSED) {
                            mediaCodec.pause()
                        }
                    }
                }

            }
            3 ->{
                val pixelCopyStrategy = (value as PixelCopyStrategy)
                val view = (arg as View)
                val bounds = (callback as ViewHierarchyNode)

                PixelCopyStrategy.b(pixelCopyStrategy, view, bounds)

            }
            else ->{

                val host = (value as AudioPlayer.Host)
                val args = (arg as Map<*, *>?)
                val result = (callback as MethodChannel.Result)
                try {
                    // A null args map throws through !!, and the catch turns that into an error
                    // reply.
                    val mediaItems = AudioPlayer.toMediaItems(args!!["queue"] as List<*>?)
                    val service = AudioService.U
                    // The static assignment and the call on service.y both happen while holding
                    // the service's monitor.
                    synchronized(service) {
                        AudioService.X = mediaItems
                        service.y.e(mediaItems)
                    }
                    // Success and failure replies are both posted to the host handler, not sent
                    // from this thread.
                    host.handler.post(ReplyTask(result, 0))
                } catch (e: Exception) {
                    host.handler.post(ErrorReplyTask(5, result, e))
                }
            }

        }
    }

}
