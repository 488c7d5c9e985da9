package I

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Hands a finished firebase_core task to its reply. */
class l0_2(val kind: Int, private val handler: R5.i_2) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) handler.success(task.result) else handler.error(task.exception!!)
    }
}
