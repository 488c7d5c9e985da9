/*
 * Runs the remaining branches of the webview callback runnables and channel handlers against Play
 * services tasks, media3 source types, a drawn View, Sentry's ANR integration and an in-memory
 * SQLite database, all under Robolectric. Each test builds the objects a branch expects, runs or
 * calls it once, and asserts on what it left behind: a flag, a completed task, a forwarded event,
 * a counted-down latch or a list of rows.
 */
package app.webview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.util.Pair
import android.view.View
import app.camera.bridge2.SignatureMatcher
import app.pigeon.handlers.PigeonCallbackHandler
import app.webview.callback.PigeonCallbackRunnable
import app.webview.callback.PigeonCertCallbackRunnable
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import unnamed.WebChromeChannelHandler
import java.util.concurrent.atomic.AtomicBoolean
import com.google.android.gms.tasks.TaskCompletionSource
import io.sentry.NoOpLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import io.flutter.plugin.common.BasicMessageChannel
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource

/** The other branches of the webview bags, called as their libraries call them. */
@RunWith(RobolectricTestRunner::class)
class WebViewBagsTest {
    @Test
    fun firebaseAppFlagIsSetAndTheTaskCompleted() {
        val app = t4.e_2.initializeApp("bags")
        val background = mutableListOf<Boolean>()
        app.backgroundListeners += java.util.function.Consumer { background += it }
        // The flag is set before the branch runs; with it set, branch 0 for the name "bags" leaves
        // app.e true, tells the background listener true once and completes the source with
        // success.
        s3.b_2.e.a.set(true)
        val source = TaskCompletionSource<Any?>()
        PigeonCallbackRunnable("bags", true, source, 0).run()
        assertTrue(app.e.get())
        assertEquals(listOf(true), background)
        assertTrue(source.task.isSuccessful)
        // Branch 0 of the other runnable, given false, turns data collection off for the same
        // named app.
        PigeonCertCallbackRunnable("bags", false, TaskCompletionSource<Any?>(), 0).run()
        assertEquals(false, app.dataCollectionEnabled)

        val missing = TaskCompletionSource<Any?>()
        // A name with no initialized app fails the task with IllegalStateException; run itself
        // does not throw.
        PigeonCallbackRunnable("none", true, missing, 0).run()
        assertTrue(missing.task.exception is IllegalStateException)
    }

    @Test
    fun mediaSourceEventIsForwarded() {
        val events = mutableListOf<Any?>()
        val list = b1.j0_2 { index, id, data -> events.add(listOf(index, id, data)) }
        val id = MediaSource.MediaPeriodId(null)
        val data = MediaLoadData()
        // The Pair is split into index 2 and the period id, and the listener receives them
        // together with the load data as one call.
        PigeonCallbackRunnable(b1.j0_2.a_2(list), Pair(2, id), data, 1).run()
        assertEquals(listOf(listOf(2, id, data)), events)
    }

    @Test
    fun screenshotDrawsTheViewAndReleasesTheWaiter() {
        var drawn = false
        val view = object : View(Robolectric.buildActivity(Activity::class.java).setup().get()) {
            override fun onDraw(canvas: Canvas) { drawn = true }
        }
        // Gives the view the same 4 by 4 size as the bitmap behind the canvas.
        view.layout(0, 0, 4, 4)
        val latch = CountDownLatch(1)
        // Branch 1 draws the view into the canvas and counts the latch down from 1 to 0, releasing
        // any thread waiting on it.
        WebViewTask(1, view, Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), NoOpLogger.getInstance(), latch).run()
        assertTrue(drawn)
        assertEquals(0, latch.count)
    }

    @Test
    fun callbackHandlerOtherBranches() {
        val handler = PigeonCallbackHandler(2)
        // A task that never completes makes branch 2's continuation return -1.
        assertEquals(-1, handler.then(TaskCompletionSource<Any?>().task))
        assertSame(Y.h_2.b, PigeonCallbackHandler(1).apply(null))
        // Branch 2 maps the list false, true to true.
        assertEquals(true, handler.apply(listOf(false, true)))
        val matchers = ArrayList<SignatureMatcher>()
        val first = SignatureMatcher()
        // addAndCreate appends the given matcher to the list it is handed.
        PigeonCallbackHandler.addAndCreate(matchers, first)
        assertEquals(listOf(first), matchers)
    }

    @Test
    fun surfaceUpdateIsCancelledOnTheMainThread() {
        val node = I.c1_2()
        val entry = I.c1_2.b_2(node)
        val surface = Z.a0_2()
        node.e += surface
        entry.e += surface
        val cancelled = AtomicBoolean()
        PigeonCertCallbackRunnable(cancelled, entry, surface, 1).run()
        // One run both sets the flag and removes the surface from both collections it was added
        // to.
        assertTrue(cancelled.get() && node.e.isEmpty() && entry.e.isEmpty())
    }

    @Test
    fun anrWatchStartsWithItsScopes() {
        val integration = AnrIntegration()
        val scopes = io.sentry.NoOpScopes.getInstance()
        PigeonCertCallbackRunnable(integration, scopes, SentryAndroidOptions(), 3).run()
        // Branch 3 keeps the exact scopes object it is given, checked by identity.
        assertSame(scopes, integration.watchedScopes)
    }

    @Test
    fun chromeHandlerOtherBranches() {
        // A null path gives an in-memory database that lives only for this test.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events (context_id INTEGER)")
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'AQI='), (2, 'idle', 0, NULL)")
        // Both events rows point at context 1; context 2 has none.
        db.execSQL("INSERT INTO events VALUES (1), (1)")
        // Branch 0 reads the contexts back; only context 1, named cct and the one with events
        // rows, is returned, and its stored extras text must come back as the bytes 1 and 2.
        val contexts = WebChromeChannelHandler(0).apply(db) as List<*>
        assertEquals(listOf("cct"), contexts.map { (it as backends.BackendContext).backendName })
        assertEquals(listOf<Byte>(1, 2), (contexts[0] as backends.BackendContext).extras!!.toList())

        val replies = mutableListOf<Any?>()
        // A null message is still answered, with a list holding one null.
        WebChromeChannelHandler(0).onMessage(null, BasicMessageChannel.Reply<Any?> { replies += it })
        assertEquals(listOf(listOf(null)), replies)
        assertTrue(WebChromeChannelHandler(0).b(null, null) is f5.k_2)
        // The expected total is written as 2 + 1 + 1, so sumSerializedSize(300, 1, 1) must give 4.
        assertEquals(2 + 1 + 1, WebChromeChannelHandler.sumSerializedSize(300, 1, 1))
    }
}
