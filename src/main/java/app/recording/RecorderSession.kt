/*
 * Holds one recording's state: its recorder and output options, the context passed through
 * ContextUtils.getApplicationContext, an optional encoder profile and executor, and enabled,
 * finalized and closed flags.
 */
package app.recording

import android.content.Context
import app.pigeon.ConsumerAdapter
import app.util.ContextUtils
import java.util.concurrent.Executor

class RecorderSession(
    context: Context,
    val recorder: Recorder,
    val outputOptions: OutputOptions,
) {
    val appContext: Context = ContextUtils.getApplicationContext(context)
    var encoderProfile: ConsumerAdapter? = null
    var executor: Executor? = null
    var enabled = false
    var finalized = false
    var closed = false
}
