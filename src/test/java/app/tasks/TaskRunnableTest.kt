/*
 * Drives TaskRunnable branches 0, 2 and 4, and one DispatchTask branch, against audio recording,
 * codec and audio service objects under Robolectric, so AudioRecord, MediaCodec and the main
 * Looper are shadowed. Each test checks the state the branch leaves on its target or the answers
 * it sends back through a MethodChannel.Result.
 */
package app.tasks

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.ryanheise.audioservice.AudioService
import encoder.Encoder
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec

/** The branches of TaskRunnable besides the webview one, called as their libraries call them. */
@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    @Test
    fun audioStreamTakesItsHandlerAndExecutor() {
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2048)
        val stream = AudioStream(record)
        val handler = AudioInput.RecordingHandler {}
        // Runs each submitted task inline on the calling thread, so nothing is left pending when
        // run returns.
        val executor = executor.TaskExecutor { it.run() }
        TaskRunnable(ConfigRecord(stream), handler, executor, 0).run()
        assertSame(handler, stream.recordingHandler)
        assertNotNull(stream.recordingCallback)
    }

    @Test
    fun encoderStopsThenReleasesWhenReleaseIsPending() {
        // Registers a shadow encoder for this MIME type; createEncoderByType below needs a
        // registered codec under Robolectric.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(64, 64) { _, _ -> })
        val encoder = Encoder(MediaCodec.createEncoderByType("audio/mp4a-latm"), null)
        // The runnable moves the encoder to PENDING_RELEASE, and branch 2 must then leave it
        // RELEASED.
        TaskRunnable(encoder, arrayListOf<Any>(), Runnable { encoder.updateState(Encoder.State.PENDING_RELEASE) }, 2).run()
        assertEquals(Encoder.State.RELEASED, encoder.state)
    }

    @Test
    fun audioQueueAndMetadataCallsAnswerThroughTheHost() {
        // Installs a fresh service in the static U, so the queue and metadata read below come only
        // from these calls.
        AudioService.U = AudioService()
        val answers = mutableListOf<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answers += "success" }
            override fun error(code: String, message: String?, details: Any?) { answers += code }
            override fun notImplemented() {}
        }
        val host = audio.AudioPlayer.Host(Handler(Looper.getMainLooper()))
        TaskRunnable(host, mapOf("queue" to listOf(mapOf("id" to "a"))), result, 4).run()
        // Null arguments make this call fail, and the failure is answered through error with the
        // exception's simple class name as the code.
        TaskRunnable(host, null, result, 4).run()
        app.webview.DispatchTask(host, mapOf("mediaItem" to mapOf("id" to "b", "title" to "B")), result, 2).run()
        // Host was given a main-looper handler; idling runs whatever the three calls posted there
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a"), AudioService.U.y.queue)
        assertEquals(listOf("b", "B"), AudioService.U.metadata)
        // Answers keep call order: the queue update succeeds, the null call fails, the metadata
        // update succeeds.
        assertEquals(listOf("success", "NullPointerException", "success"), answers)
    }
}
