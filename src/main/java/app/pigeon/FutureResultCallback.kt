package app.pigeon

import com.google.common.util.concurrent.FutureCallback

/** Hands a future's value or failure to a reply callback. */
class FutureResultCallback(val callback: (Result<Any?>) -> Unit) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) = callback(Result.success(result))

    override fun onFailure(t: Throwable) = callback(Result.failure(t))
}
