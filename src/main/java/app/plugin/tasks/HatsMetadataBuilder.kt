package app.plugin.tasks

/** The firebase_analytics plugin under the name its host handlers cast to. */
typealias HatsMetadataBuilder = FirebaseAnalyticsWrapper
