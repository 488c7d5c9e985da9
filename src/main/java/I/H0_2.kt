package I

import analytics.AnalyticsPlugin

/** firebase_analytics' pooled work: kind 1 resets the analytics data, then settles source. */
class H0_2(val kind: Int, private val plugin: AnalyticsPlugin, private val source: P3.h_2<Any?>) : Runnable {
    override fun run() {
        try {
            plugin.analytics.resetAnalyticsData()
            source.b(null)
        } catch (e: Exception) {
            source.a(e)
        }
    }
}
