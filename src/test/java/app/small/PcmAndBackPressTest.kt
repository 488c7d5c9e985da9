package app.small

import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.backpress.BackCallback
import app.backpress.BackDispatcher
import app.backpress.BackGestureEvent
import audio.pcm.PcmFloatConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PcmAndBackPressTest {
    /**
     * Calls g, h, e and k in that order on the given bytes and reads the output as native-order
     * 32-bit floats. It also checks that g's result has the same c as a format with encoding 4.
     */
    private fun convert(encoding: Int, vararg bytes: Int): List<Float> {
        val converter = PcmFloatConverter()
        assertEquals(V0.i_2.a_2(44100, 2, 4).c, converter.g(V0.i_2.a_2(44100, 2, encoding)).c)
        converter.h()
        converter.e(ByteBuffer.wrap(ByteArray(bytes.size) { bytes[it].toByte() }))
        val out = converter.k().order(ByteOrder.nativeOrder())
        // Each float takes four bytes, so eight remaining bytes give two samples.
        return List(out.remaining() / 4) { Float.fromBits(out.getInt(it * 4)) }
    }

    @Test
    fun eachEncodingBecomesFloats() {
        // Each input holds two samples, so 4, 6 and 8 bytes give 2, 3 and 4 bytes per sample. All
        // but the last case are expected to read as 0.5 then -1. The last case's second sample is
        // expected to read as 1.
        assertEquals(listOf(0.5f, -1f), convert(2, 0x00, 0x40, 0x00, 0x80))
        assertEquals(listOf(0.5f, -1f), convert(21, 0, 0, 0x40, 0, 0, 0x80))
        assertEquals(listOf(0.5f, -1f), convert(1342177280, 0x40, 0, 0, 0x80, 0, 0))
        assertEquals(listOf(0.5f, -1f), convert(22, 0, 0, 0, 0x40, 0, 0, 0, 0x80))
        assertEquals(listOf(0.5f, 1f), convert(1610612736, 0x40, 0, 0, 0, 0x7f, 0xff, 0xff, 0xff))
        assertEquals(listOf(0f), convert(2, 0, 0))
    }

    @Test
    fun floatInputIsLeftAloneAndOtherEncodingsAreRefused() {
        val converter = PcmFloatConverter()
        assertSame(V0.i_2.a_2.e, converter.g(V0.i_2.a_2(48000, 1, 4)))
        // Input already at encoding 4 leaves the converter inactive.
        assertEquals(false, converter.isActive)
        // Encoding 3 is refused with the converter's exception.
        assertThrows(V0.i_2.c_2::class.java) { converter.g(V0.i_2.a_2(48000, 1, 3)) }
    }

    /**
     * A lifecycle whose state changes only through send.
     */
    private class Owner : LifecycleOwner {
        val observers = ArrayList<LifecycleEventObserver>()
        var state = Lifecycle.State.CREATED
        override val lifecycle = object : Lifecycle() {
            override val currentState get() = state
            override fun addObserver(observer: LifecycleObserver) {
                observers.add(observer as LifecycleEventObserver)
            }
            override fun removeObserver(observer: LifecycleObserver) {
                observers.remove(observer)
            }
        }

        /**
         * Sets the new state before notifying, and notifies a copy of the observer list so that an
         * observer may remove itself during the call.
         */
        fun send(event: Lifecycle.Event) {
            state = event.targetState
            observers.toList().forEach { it.onStateChanged(this, event) }
        }
    }

    /**
     * Records each registration with its priority. Unregistering removes entries by identity.
     */
    private class Invoker : OnBackInvokedDispatcher {
        val callbacks = ArrayList<Pair<Int, OnBackInvokedCallback>>()
        override fun registerOnBackInvokedCallback(priority: Int, callback: OnBackInvokedCallback) {
            callbacks.add(priority to callback)
        }
        override fun unregisterOnBackInvokedCallback(callback: OnBackInvokedCallback) {
            callbacks.removeAll { it.second === callback }
        }
    }

    /**
     * Logs each callback with its name and, for gesture events, the progress.
     */
    private class Recorder(val name: String, val log: MutableList<String>) : BackCallback(true) {
        override fun handleOnBackPressed() {
            log.add("$name pressed")
        }
        override fun handleOnBackStarted(backEvent: BackGestureEvent) {
            log.add("$name started ${backEvent.backEvent.progress}")
        }
        override fun handleOnBackProgressed(backEvent: BackGestureEvent) {
            log.add("$name progressed ${backEvent.backEvent.progress}")
        }
        override fun handleOnBackCancelled() {
            log.add("$name cancelled")
        }
    }

    @Test
    fun newestEnabledCallbackTakesTheBackElseTheFallback() {
        val log = ArrayList<String>()
        // The lambda is the fallback, run when no enabled callback takes the back event.
        val dispatcher = BackDispatcher { log.add("fallback") }
        val invoker = Invoker()
        dispatcher.registerOnBackInvokedDispatcher(invoker)
        // Registering adds a single callback at priority 0.
        assertEquals(listOf(0), invoker.callbacks.map { it.first })
        // The callback is an OnBackAnimationCallback, so it also receives gesture start, progress
        // and cancel.
        val back = invoker.callbacks.single().second as OnBackAnimationCallback

        val owner = Owner()
        val first = Recorder("first", log)
        val second = Recorder("second", log)
        dispatcher.addCallback(owner, first)
        dispatcher.addCallback(owner, second)
        // The owner is still CREATED, so neither added callback takes the back event yet and the
        // fallback runs.
        back.onBackInvoked()
        owner.send(Lifecycle.Event.ON_START)
        // After ON_START, both callbacks are active and the newest, second, takes the back event.
        back.onBackInvoked()
        second.setEnabled(false)
        // With second disabled, the gesture goes to first, and first logs each progress value.
        back.onBackStarted(BackEvent(0f, 0f, 0.25f, 0))
        back.onBackProgressed(BackEvent(0f, 0f, 0.5f, 0))
        back.onBackCancelled()
        owner.send(Lifecycle.Event.ON_STOP)
        // Destroying the owner removes its observer and callbacks. Re-enabling first therefore
        // does not bring it back, and the last back event reaches the fallback.
        owner.send(Lifecycle.Event.ON_DESTROY)
        first.setEnabled(true)
        back.onBackInvoked()
        assertEquals(
            listOf("fallback", "second pressed", "first started 0.25", "first progressed 0.5", "first cancelled", "fallback"),
            log
        )
        assertEquals(0, owner.observers.size)
    }
}
