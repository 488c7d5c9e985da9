package H

import app.googlesignin.GoogleSignInPlugin
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** google_sign_in's listener on a finished sign-in client task; kind 8 finishes disconnect. */
class Q_2(val kind: Int, private val delegate: GoogleSignInPlugin.Delegate) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) delegate.finishWithSuccess() else delegate.finishWithError("status", "Failed to disconnect.")
    }
}
