package M

import app.googlesignin.GoogleSignInPlugin
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** google_sign_in: hands a finished sign-in task to the delegate (kind 7). */
class k_2(val kind: Int, private val delegate: GoogleSignInPlugin.Delegate) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        delegate.onSignInResult(task)
    }
}
