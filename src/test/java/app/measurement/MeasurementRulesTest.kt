/*
 * Robolectric tests of the measurement and task rules. They cover how bad arguments fail the
 * analytics tasks, how a consent task reruns an integration's send step, how filter outcomes merge
 * into a result, how configs are cached and evicted, and how referrer values and TimedValue
 * parcels are stored. The tests share one MeasurementRuntime built on the test application; tasks
 * are run directly through run(), and their results are read from TaskCompletionSource tasks or
 * semaphores.
 */
package app.measurement

import android.os.Bundle
import android.os.Parcel
import app.plugin.tasks.ConsentTask
import app.plugin.tasks.EventTask
import app.plugin.tasks.FirebaseAnalyticsWrapper
import com.google.android.gms.internal.measurement.r6_2
import com.google.android.gms.tasks.TaskCompletionSource
import io.sentry.NoOpScopes
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SentryExecutorService
import io.sentry.SentryOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeasurementRulesTest {
    /**
     * The filter-state, config-cache and referrer tests use this runtime.
     */
    private val runtime = MeasurementRuntime(RuntimeEnvironment.getApplication())

    @Test
    fun badArgumentsFailTheCallBeforeAnythingIsSent() {
        val consent = TaskCompletionSource<Any?>()
        // "yes" is not a Boolean, so the task fails its TaskCompletionSource with a
        // ClassCastException; null parameters fail the event task with a NullPointerException.
        ConsentTask(mapOf("adStorageConsentGranted" to "yes"), FirebaseAnalyticsWrapper(), consent, 0).run()
        assertTrue(consent.task.exception is ClassCastException)
        val event = TaskCompletionSource<Any?>()
        EventTask(mapOf("parameters" to null), FirebaseAnalyticsWrapper(), event, 0).run()
        assertTrue(event.task.exception is NullPointerException)
    }

    @Test
    fun consentTaskOfAnotherKindRunsTheIntegrationsSendStepAgain() {
        val sent = Semaphore(0)
        // The integration's send step releases one permit, so each run of that step can be counted
        // by the semaphore.
        val integration = SendCachedEnvelopeFireAndForgetIntegration { _, _ -> SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget { sent.release() } }
        val options = SentryOptions().apply { cacheDirPath = RuntimeEnvironment.getApplication().cacheDir.path; executorService = SentryExecutorService() }
        // Registering the integration runs the send step once on the options' executor.
        integration.register(NoOpScopes.getInstance(), options)
        assertTrue(sent.tryAcquire(5, TimeUnit.SECONDS))
        // A ConsentTask under selector 1 runs the integration's send step a second time.
        ConsentTask(integration, options, NoOpScopes.getInstance(), 1).run()
        assertTrue(sent.tryAcquire(5, TimeUnit.SECONDS))
    }

    @Test
    fun filterResultsKeepTheLatestTimeAndDedupedSequences() {
        val state = MeasurementFilterState(EventHandler(runtime), "app")
        // Times are kept in whole seconds: 5000 becomes 5, and the latest time stays 5 even though
        // 3000 is applied later.
        state.apply(FilterOutcome(3, true, 5000L, 2000L, true))
        state.apply(FilterOutcome(3, false, 3000L, 2500L, false))
        // Sequence times 2000, 2500, 7000 and 7900 become 2, 2, 7 and 7, which dedupe to [2, 7].
        state.apply(FilterOutcome(3, true, null, 7000L, true))
        state.apply(FilterOutcome(3, true, null, 7900L, true))
        val result: r6_2 = state.buildResult(9)
        assertEquals(9, result.audienceId)
        assertEquals(listOf(8L), result.current.presence)
        assertEquals(listOf(8L), result.current.results)
        assertEquals(5L, result.current.latest.single().timestamp)
        assertEquals(listOf(2L, 7L), result.current.sequences.single().timestamps)
    }

    @Test
    fun configCacheReadsTheDatabaseOnAMissAndDropsTheOldest() {
        val context = ServiceContext(AppComponent(runtime))
        // With nothing in the cache or the database, the lookup gives null.
        assertNull(context.getConfig("app1"))
        context.component.database.storeConfig("app1", "currency=EUR".toByteArray())
        // The getter misses the cache and reads the config just stored in the database.
        assertEquals("EUR", RemoteConfigGetter(context, "app1").getValue("currency"))
        // Storing 20 other configs leaves the cache at 20 entries and drops "app1", the oldest.
        for (i in 0 until 20) context.storeConfig("other$i", context.parseConfig("other$i", ByteArray(0)))
        assertTrue(context.configCache.b.a.size == 20 && !context.configCache.b.a.containsKey("app1"))
    }

    @Test
    fun referrerIsStoredWhileCollectionIsOnAndTimedValuesSurviveAParcel() {
        val bundle = Bundle().apply { putString("gclid", "x1") }
        // The call runs on the runtime's executor; the bundle's gclid is appended to the URI as a
        // query before it is stored.
        runtime.executor.call { UriEventLogger(runtime).setReferrerUri("deep", bundle) }
        assertEquals("deep?gclid=x1", runtime.prefs.referrerUri.get())
        assertTrue(UriEventLogger(runtime).hasReferrer())

        val parcel = Parcel.obtain()
        // A TimedValue written to a parcel and read back through CREATOR keeps its type, timestamp
        // and value.
        TimedValue(2, 1234L, 99L).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = TimedValue.CREATOR.createFromParcel(parcel)
        assertEquals(listOf<Any>(2, 1234L, 99L), listOf(read.type, read.timestamp, read.value))
    }
}
