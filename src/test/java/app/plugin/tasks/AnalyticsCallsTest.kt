package app.plugin.tasks

import analytics.AnalyticsPlugin
import app.measurement.ConditionalPropertyParcel
import app.measurement.UserPropertyParcel
import app.pigeon.ValueReply
import com.google.android.gms.measurement.AppMeasurementService
import com.google.android.gms.tasks.TaskCompletionSource
import com.pelrofen.easytalkai.MainActivity
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

fun waitFor(condition: () -> Boolean) {
    repeat(100) { if (condition()) return; Thread.sleep(50) }
    throw AssertionError("condition not met")
}

/** Runs a task as the plugin's channel handler does: on the pool, answered through TaskListener. */
fun call(plugin: AnalyticsPlugin, task: (TaskCompletionSource<Any?>) -> Runnable): Result<Unit> {
    val source = TaskCompletionSource<Any?>()
    val results = LinkedBlockingQueue<Result<Unit>>()
    FlutterFirebasePlugin.cachedThreadPool.execute(task(source))
    source.task.addOnCompleteListener(TaskListener(plugin, CompletionCallback { results.put(it) }))
    return results.poll(5, TimeUnit.SECONDS)!!
}

@RunWith(RobolectricTestRunner::class)
class AnalyticsCallsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val plugin = activity.flutterEngine!!.plugins.get(AnalyticsPlugin::class.java) as AnalyticsPlugin
    private val service = AppMeasurementService.bind(activity)
    private val runtime = plugin.analytics.a.runtime

    @Test
    fun eachCallReachesTheServiceAndAnswers() {
        assertTrue(call(plugin) { EventTask(mapOf("eventName" to "level_up", "parameters" to mapOf("level" to 3)), plugin, it, 0) }.isSuccess)
        assertTrue(call(plugin) { SetUserPropertyTask(plugin, "tier", "gold", it) }.isSuccess)
        assertTrue(call(plugin) { PluginCallTask(plugin, "user-7", it, 0) }.isSuccess)
        assertTrue(call(plugin) { ConsentTask(mapOf("adStorageConsentGranted" to false, "analyticsStorageConsentGranted" to true, "adUserDataConsentGranted" to null), plugin, it, 0) }.isSuccess)
        assertTrue(call(plugin) { SessionTimeoutTask(plugin, 60000L, it) }.isSuccess)
        waitFor { service.events.any { it.name == "level_up" } && service.userProperties.size == 2 && service.consentSettings.isNotEmpty() }
        assertEquals(3L, service.events.first { it.name == "level_up" }.params.getLong("level"))
        assertEquals("gold", service.userProperties["tier"]!!.value)
        assertEquals("user-7", service.userProperties["_id"]!!.value)
        assertEquals("ad_storage=denied;analytics_storage=granted;", service.consentSettings.last())
        waitFor { runtime.executor.call { runtime.callbacks.session.timeout } == 60000L }

        // The session started when the activity resumed; its id is its start in seconds.
        val source = TaskCompletionSource<Any?>()
        val ids = LinkedBlockingQueue<Result<Any?>>()
        FlutterFirebasePlugin.cachedThreadPool.execute(PluginTask(0, source, plugin))
        source.task.addOnCompleteListener(TaskCallbackAdapter(plugin, ValueReply { ids.put(it) }))
        assertEquals(runtime.executor.call { runtime.callbacks.session.startTime / 1000 }, ids.poll(5, TimeUnit.SECONDS)!!.getOrThrow())
    }

    @Test
    fun appInstanceIdComesFromTheServiceThroughMultiTask() {
        val source = TaskCompletionSource<Any?>()
        val ids = LinkedBlockingQueue<Result<Any?>>()
        FlutterFirebasePlugin.cachedThreadPool.execute(MultiTask(0, source, plugin))
        source.task.addOnCompleteListener(TaskCallbackAdapter(plugin, ValueReply { ids.put(it) }))
        val id = ids.poll(5, TimeUnit.SECONDS)!!.getOrThrow() as String
        assertEquals(32, id.length)
        assertEquals(runtime.measurement.appInstanceId, id)
    }

    @Test
    fun eventsCarryDefaultsAndIdsAndPropertiesComeBackThroughTheProxy() {
        assertTrue(call(plugin) { LogEventTask(plugin, mapOf("plan" to "pro"), it) }.isSuccess)
        call(plugin) { EventTask(mapOf("eventName" to "a", "parameters" to mapOf("plan" to "free")), plugin, it, 0) }
        call(plugin) { EventTask(mapOf("eventName" to "b"), plugin, it, 0) }
        call(plugin) { SetUserPropertyTask(plugin, "tier", "gold", it) }
        waitFor { service.events.any { it.name == "b" } }
        val a = service.events.last { it.name == "a" }.params
        val b = service.events.last { it.name == "b" }.params
        assertEquals("pro", service.defaultParameters!!.getString("plan"))
        assertEquals("free", a.getString("plan"))
        assertEquals("pro", b.getString("plan"))
        assertTrue(b.getLong("_eid") > a.getLong("_eid"))

        val measurement = runtime.measurement
        waitFor { measurement.getUserProperties("app", null, false)["tier"] == "gold" }
        service.conditionalProperties.add(ConditionalPropertyParcel("app", UserPropertyParcel("vip", true, "app", 1L), "purchase", false))
        val conditional = measurement.getConditionalUserProperties("app", "vip").single() as ConditionalPropertyParcel
        assertEquals("purchase", conditional.triggerEventName)
        assertEquals(true, conditional.property.value)

        measurement.beginAdUnitExposure("banner")
        measurement.beginAdUnitExposure("banner")
        measurement.endAdUnitExposure("banner")
        assertEquals(1, runtime.executor.call { runtime.adSession.visibleAds.get("banner") })
    }
}
