package R5

import com.google.firebase.FirebaseApp
import com.google.android.gms.tasks.TaskCompletionSource

/** firebase_core's app work on the plugins' thread pool; kind 0 sets the app's automatic data collection. */
class b_2(private val appName: String?, private val enabled: Boolean?, private val completion: TaskCompletionSource<Any?>, private val kind: Int) : Runnable {
    override fun run() {
        try {
            FirebaseApp.getInstance(appName).setDataCollectionDefaultEnabled(enabled)
            completion.setResult(null)
        } catch (e: Exception) {
            completion.setException(e)
        }
    }
}
