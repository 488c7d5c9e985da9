/*
 * Drives the analytics and core host APIs as Dart would, by sending on pigeon channel names
 * through a Robolectric-built MainActivity's engine. It checks that each call reaches the bound
 * measurement service, answers with a reply list, and updates the plugin's runtime. Replies and
 * service updates arrive on other threads or on the main looper, so the helpers poll instead of
 * reading once. JUnit creates a new instance for each test, so each test gets its own activity,
 * plugin, service binding and Dart side from the fields.
 */
package app.plugin.tasks

import analytics.AnalyticsPlugin
import app.measurement.ConditionalPropertyParcel
import app.measurement.UserPropertyParcel
import android.os.Looper
import com.google.android.gms.measurement.AppMeasurementService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import handlers.ProviderHandler
import inject.ValueProvider
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.MainActivity
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import providers.DeferredProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Polls up to 100 times with a 50 ms sleep between checks, giving a condition about five seconds
 * before the AssertionError. A condition that is already true on the first check returns without
 * sleeping.
 */
fun waitFor(condition: () -> Boolean) {
    repeat(100) { if (condition()) return; Thread.sleep(50) }
    throw AssertionError("condition not met")
}

/** Runs a task as the plugin's channel handler does: on the pool, answered through TaskListener. */
fun call(plugin: AnalyticsPlugin, task: (TaskCompletionSource<Any?>) -> Runnable): Result<Unit> {
    val source = TaskCompletionSource<Any?>()
    val results = LinkedBlockingQueue<Result<Unit>>()
    FlutterFirebasePlugin.cachedThreadPool.execute(task(source))
    // The listener is attached after the task was started on the pool. A Play Services task that
    // has already completed still calls a listener added later, so the result is not lost.
    source.task.addOnCompleteListener(TaskListener(plugin, CompletionCallback { results.put(it) }))
    // poll gives null if nothing arrives within five seconds, and the !! then fails the call with
    // an exception instead of hanging.
    return results.poll(5, TimeUnit.SECONDS)!!
}

@RunWith(RobolectricTestRunner::class)
class AnalyticsCallsTest {
    /**
     * setup() takes the activity through create, start and resume, so the fields below can read
     * its Flutter engine.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val plugin = activity.flutterEngine!!.plugins.get(AnalyticsPlugin::class.java) as AnalyticsPlugin
    private val service = AppMeasurementService.bind(activity)
    private val runtime = plugin.analytics.a.runtime
    private val dart = DartSide(activity.flutterEngine!!)

    /** Dart's call of a host method, answered once the reply has come. */
    private fun send(method: String, vararg args: Any?, api: String = "firebase_analytics_platform_interface.FirebaseAnalyticsHostApi"): Any? {
        val reply = dart.send("dev.flutter.pigeon.$api.$method", args.toList())
        waitFor { shadowOf(Looper.getMainLooper()).idle(); reply.replied }
        return reply.value
    }

    @Test
    fun eachCallReachesTheServiceAndAnswers() {
        // A successful void call answers listOf(null), a one-item list holding the result.
        assertEquals(listOf(null), send("setUserProperty", "tier", "gold"))
        // The null adUserDataConsentGranted is expected to add nothing, because the consent string
        // checked below lists only ad_storage and analytics_storage.
        assertEquals(listOf(null), send("setConsent", mapOf("adStorageConsentGranted" to false, "analyticsStorageConsentGranted" to true, "adUserDataConsentGranted" to null)))
        assertEquals(listOf(null), send("setSessionTimeoutDuration", 60000))
        // setUserProperty is given one argument where it reads two. The handler fails on the
        // missing index, and the reply carries the exception's simple class name first instead of
        // a result.
        assertEquals("IndexOutOfBoundsException", (send("setUserProperty", "tier") as List<*>)[0])
        // Service updates land asynchronously, so the test waits for both before reading the last
        // consent string.
        waitFor { service.userProperties["tier"]?.value == "gold" && service.consentSettings.isNotEmpty() }
        // false is written as denied and true as granted, and each entry ends with a semicolon.
        assertEquals("ad_storage=denied;analytics_storage=granted;", service.consentSettings.last())
        // The read runs on runtime.executor and is repeated until it sees 60000 as a Long.
        waitFor { runtime.executor.call { runtime.callbacks.session.timeout } == 60000L }

        // The session started when the activity resumed; its id is its start in seconds.
        assertEquals(listOf(runtime.executor.call { runtime.callbacks.session.startTime / 1000 }), send("getSessionId"))
        val id = (send("getAppInstanceId") as List<*>).single() as String
        // The instance id is expected to be 32 characters long and to equal what the measurement
        // object holds.
        assertEquals(32, id.length)
        assertEquals(runtime.measurement.appInstanceId, id)
    }

    @Test
    fun initializeCoreAnswersTheDefaultAppWithThePluginsConstants() {
        // initializeCore answers a one-item list holding a list of apps. The single app arrives as
        // a DartSide.Tagged, whose value list holds, in order, name, options, data-collection flag
        // and plugin constants.
        val app = ((send("initializeCore", api = "firebase_core_platform_interface.FirebaseCoreHostApi") as List<*>).single() as List<*>).single() as DartSide.Tagged
        val (name, options, collects, constants) = app.value as List<*>
        assertEquals(130, app.tag)
        assertEquals("[DEFAULT]", name)
        assertEquals("sandbox-project", ((options as DartSide.Tagged).value as List<*>)[3])
        // The flag must match whatever the default FirebaseApp reports, not a fixed value.
        assertEquals(FirebaseApp.getInstance("[DEFAULT]").isDataCollectionDefaultEnabled, collects)
        // The analytics plugin appears under its channel name with an empty constants map.
        assertEquals(mapOf("plugins.flutter.io/firebase_analytics" to mapOf<String, Any>()), constants)
    }

    @Test
    fun backToBackScreenViewsNameTheScreenBefore() {
        // The latch keeps a task on runtime.executor blocked while both screen_view events are
        // sent.
        val worker = CountDownLatch(1)
        runtime.executor.schedule { worker.await() }
        send("logEvent", mapOf("eventName" to "screen_view", "parameters" to mapOf("screen_name" to "Home")))
        send("logEvent", mapOf("eventName" to "screen_view", "parameters" to mapOf("screen_name" to "Lesson")))
        plugin.analytics.a.executor.submit {}.get()
        // Releasing the latch only after both logs have been sent and the analytics executor has
        // been waited on lets the runtime see the two views back to back.
        worker.countDown()
        // service.events is read under the service's lock, because events may be appended from
        // another thread.
        waitFor { synchronized(service) { service.events.any { it.params.getString("screen_name") == "Lesson" } } }
        // _pn on the Lesson event is expected to name the screen shown before it, Home.
        assertEquals("Home", service.events.single { it.params.getString("screen_name") == "Lesson" }.params.getString("_pn"))
    }

    @Test
    fun eventsCarryDefaultsAndIdsAndPropertiesComeBackThroughTheProxy() {
        assertEquals(listOf(null), send("setDefaultEventParameters", mapOf("plan" to "pro")))
        send("logEvent", mapOf("eventName" to "a", "parameters" to mapOf("plan" to "free")))
        send("logEvent", mapOf("eventName" to "b"))
        send("setUserProperty", "tier", "gold")
        waitFor { service.events.any { it.name == "b" } }
        val a = service.events.last { it.name == "a" }.params
        val b = service.events.last { it.name == "b" }.params
        assertEquals("pro", service.defaultParameters!!.getString("plan"))
        // A parameter passed with the event overrides the default of the same key. Event b, sent
        // without parameters, picks up the default.
        assertEquals("free", a.getString("plan"))
        assertEquals("pro", b.getString("plan"))
        // _eid rises from a to b, so later events get larger ids.
        assertTrue(b.getLong("_eid") > a.getLong("_eid"))

        val measurement = runtime.measurement
        // The property set through the host API is read back through the measurement proxy, not
        // from the service map.
        waitFor { measurement.getUserProperties("app", null, false)["tier"] == "gold" }
        // The conditional property is put straight into the service's list, so the read below can
        // only have come through the proxy from the service.
        service.conditionalProperties.add(ConditionalPropertyParcel("app", UserPropertyParcel("vip", true, "app", 1L), "purchase", false))
        val conditional = measurement.getConditionalUserProperties("app", "vip").single() as ConditionalPropertyParcel
        assertEquals("purchase", conditional.triggerEventName)
        assertEquals(true, conditional.property.value)

        measurement.beginAdUnitExposure("banner")
        measurement.beginAdUnitExposure("banner")
        measurement.endAdUnitExposure("banner")
        // Two begins and one end on the same unit leave 1, so exposures are counted rather than
        // just flagged.
        assertEquals(1, runtime.executor.call { runtime.adSession.visibleAds.get("banner") })
    }

    @Test
    fun aProvidedDelegateReachesTheHandlerThatWaitsAndNeedsNone() {
        val delegate = ValueProvider { "v" }
        val waited = DeferredProvider()
        var handed: ValueProvider? = null
        // With a pendingHandler waiting, MultiTask case 7 hands the delegate to that handler.
        waited.pendingHandler = ProviderHandler { handed = it }
        MultiTask(7, waited, delegate).run()
        assertEquals(delegate, handed)
        val unwaited = DeferredProvider()
        // Without a handler, the same case stores the delegate on the provider itself.
        MultiTask(7, unwaited, delegate).run()
        assertEquals(delegate, unwaited.delegate)
    }
}
