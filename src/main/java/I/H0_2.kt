package I

import analytics.AnalyticsPlugin
import com.google.android.gms.tasks.TaskCompletionSource

/** firebase_analytics' pooled work: kind 1 resets the analytics data, then settles source. */
class H0_2(val kind: Int, private val plugin: AnalyticsPlugin, private val source: TaskCompletionSource<Any?>) : Runnable {
    override fun run() {
        try {
            plugin.analytics.resetAnalyticsData()
            source.setResult(null)
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
