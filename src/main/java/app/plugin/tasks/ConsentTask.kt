/*
 * Runs one of two jobs on a worker thread, chosen by `kind`. Kind 0 turns a map of nullable
 * consent flags into Firebase Analytics consent statuses and reports the outcome through a
 * `TaskCompletionSource`. Any other kind passes a Sentry cached-envelope integration the current
 * connection status. The constructor fields are untyped, so each branch casts them to what it
 * needs, and a wrong type throws a `ClassCastException` at run time. In kind 0, failed casts of
 * the map values are caught and handed to the completer, while failed casts of the fields
 * themselves escape `run`.
 */
package app.plugin.tasks

import com.google.firebase.analytics.FirebaseAnalytics
import io.sentry.IScopes
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SentryOptions
import java.util.HashMap
import com.google.android.gms.tasks.TaskCompletionSource

class ConsentTask(
  val parameters: Any,
  val analytics: Any,
  val completer: Any,
  val kind: Int
) : Runnable {

  override fun run() {
    when (kind) {
      0 -> {
        val theParameters = parameters as Map<*, *>
        val theAnalytics = analytics as FirebaseAnalyticsWrapper
        val theCompleter = completer as TaskCompletionSource<Any?>

        // These are declared before the try and assigned inside it so they stay in scope for the
        // second block. Kotlin accepts these vals because the catch always returns.
        val adStorageConsentGranted: Boolean?
        val analyticsStorageConsentGranted: Boolean?
        val adPersonalizationSignalsConsentGranted: Boolean?
        val adUserDataConsentGranted: Boolean?
        val map: HashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>

        try {
          // A key that is missing or maps to null yields null, and that flag is left out of the
          // map. A non-Boolean value, such as the string "yes" instead of true, throws and fails
          // the completer.
          adStorageConsentGranted = theParameters["adStorageConsentGranted"] as Boolean?
          analyticsStorageConsentGranted =
            theParameters["analyticsStorageConsentGranted"] as Boolean?
          adPersonalizationSignalsConsentGranted =
            theParameters["adPersonalizationSignalsConsentGranted"] as Boolean?
          adUserDataConsentGranted = theParameters["adUserDataConsentGranted"] as Boolean?
          map = HashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
        } catch (e: Exception) {
          theCompleter.setException(e)
          return
        }

        val denied: FirebaseAnalytics.ConsentStatus = FirebaseAnalytics.ConsentStatus.DENIED;
        val granted: FirebaseAnalytics.ConsentStatus = FirebaseAnalytics.ConsentStatus.GRANTED;

        try {
          // Only flags that were supplied are added, so a consent type absent from the parameters
          // is not passed on at all. An empty parameter map gives an empty consent map.
          if (adStorageConsentGranted != null) {
            map[FirebaseAnalytics.ConsentType.AD_STORAGE] =
              if (adStorageConsentGranted) granted else denied
          }
          if (analyticsStorageConsentGranted != null) {
            map[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] =
              if (analyticsStorageConsentGranted) granted else denied
          }
          if (adPersonalizationSignalsConsentGranted != null) {
            map[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] =
              if (adPersonalizationSignalsConsentGranted) granted else denied
          }
          if (adUserDataConsentGranted != null) {
            map[FirebaseAnalytics.ConsentType.AD_USER_DATA] =
              if (adUserDataConsentGranted) granted else denied
          }

          // On success the completer's result is null. Any exception from this call fails the
          // completer instead of escaping `run`.
          theAnalytics.analytics.a(map)
          theCompleter.setResult(null)
        } catch (e: Exception) {
          theCompleter.setException(e)
        }
      }

      else -> {
        // Every kind other than 0 lands here, with no completer. The jar keeps the send step
        // private; its public entry for a connection change runs it with the scopes and options
        // the integration registered with, and the step itself skips when there is no connection.
        (parameters as SendCachedEnvelopeFireAndForgetIntegration).onConnectionStatusChanged(
          (analytics as SentryOptions).connectionStatusProvider.connectionStatus
        )
      }
    }
  }
}
