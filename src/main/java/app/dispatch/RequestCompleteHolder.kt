/*
 * Keeps one future's completer, null until a caller stores it.
 */
package app.dispatch

import androidx.concurrent.futures.CallbackToFutureAdapter

class RequestCompleteHolder {
    @JvmField
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}
