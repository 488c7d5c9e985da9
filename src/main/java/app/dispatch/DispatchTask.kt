/*
 * A Runnable that picks one of several jobs by an integer tag and casts target and payload to the
 * types that job expects; a tag paired with the wrong objects fails with ClassCastException. Tag 0
 * processes a camera capture and posts either a result or a CameraException to the main thread.
 * The other tags release a wifi lock, pass a push token to delegates, forward to static methods,
 * release a surface pair, or run a runnable and complete a future with its outcome.
 */
package app.dispatch

import android.graphics.SurfaceTexture
import android.hardware.SensorEvent
import android.view.Surface
import app.camera.bridge.CameraException
import app.camera.bridge.FileResultTask
import app.camera.bridge.ResultTask
import app.push.PushManagerImpl
import app.wifi.WifiTracker
import app.work.ListenableTask
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustAdRevenue
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFh1sSDK
import com.appsflyer.internal.AFj1tSDK
import io.sentry.android.replay.ScreenshotRecorderConfig
import io.sentry.flutter.SentryFlutterReplayRecorder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The fields are public so callers can build tasks directly; taskType alone determines how target
 * and payload are cast.
 */
class DispatchTask(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val processor = target as CaptureProcessor
                val input = payload as CaptureProcessor.Input
                val requestHandle = input.job()
                try {
                    // Shared is true when the config has more than one target; for example, with
                    // two targets and an unfinished callback, no file result is posted.
                    val shared = processor.config.targets.size > 1

                    val contextDispatch = input.job()
                    // With neither a file nor a stream output, the image is kept in memory and
                    // delivered through ResultTask.
                    if (contextDispatch.fileOutput == null && contextDispatch.streamOutput == null) {
                        val image = processor.processInMemory(input)
                        MainExecutors.mainThread().execute(ResultTask(1, requestHandle, image))
                    } else {
                        val dispatch = processor.processToFile(input)
                        if (!shared || requestHandle.callback.isFinished()) {
                            MainExecutors.mainThread().execute(FileResultTask(1, requestHandle, dispatch))
                        }
                    }
                } catch (e: CameraException) {
                    // Failures are reported on the main thread as CallbackTask type 0. Any other
                    // Error is not caught and propagates out of run.
                    MainExecutors.mainThread().execute(CallbackTask(0, requestHandle, e))
                } catch (e: OutOfMemoryError) {
                    // Out-of-memory and runtime failures are wrapped in a CameraException with
                    // code 0, keeping the original as the cause.
                    MainExecutors.mainThread().execute(
                        CallbackTask(
                            0,
                            requestHandle,
                            CameraException(
                                0,
                                "Processing failed due to low memory.",
                                e
                            )
                        )
                    )
                } catch (e: RuntimeException) {
                    MainExecutors.mainThread().execute(
                        CallbackTask(
                            0,
                            requestHandle,
                            CameraException(
                                0,
                                "Processing failed.",
                                e
                            )
                        )
                    )
                }
            }
            1 -> {
                val state = target as WifiTracker.State
                val released = payload as AtomicBoolean

                // Holding the state's monitor serializes this check with other code synchronized
                // on the same state. A null lock is skipped.
                synchronized(state) {
                    if (released.get()) {
                        state.wifiLock?.release()
                    }
                }
            }
            2 -> {
                val manager = target as PushManagerImpl
                val token = payload as String

                // Delegates are called in iteration order; an exception from one stops the rest
                // from receiving the token.
                for (delegate in manager.delegates) {
                    delegate.onTokenUpdate(token)
                }
            }
            3 -> {
                ActivityHandler.r(target as ActivityHandler, payload as AdjustAdRevenue)
            }
            4 -> {
                AFa1tSDK.b(target as AFa1tSDK, payload as AFh1sSDK)
            }
            5 -> {
                AFj1tSDK.a(target as AFj1tSDK, payload as SensorEvent)
            }
            6 -> {
                SentryFlutterReplayRecorder.n(target as SentryFlutterReplayRecorder, payload as ScreenshotRecorderConfig)
            }
            // The Surface is released before the SurfaceTexture it was created over.
            7 -> {
                (target as Surface).release()
                (payload as SurfaceTexture).release()
            }
            else -> {
                // Every unlisted tag, not only 8, lands here.
                val runnable = target as Runnable
                // The future that owns this completer receives the outcome.
                val task = (payload as ListenableTask.Completer).`this$0`
                // On success the future completes with null. Exceptions become its failure, while
                // Errors escape run and leave it incomplete.
                try {
                    runnable.run()
                    task.set(null)
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
        }
    }
}
