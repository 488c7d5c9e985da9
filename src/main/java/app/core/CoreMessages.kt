package app.core

/** firebase_core's pigeon messages: Result is a host call's deferred answer. */
object CoreMessages {
    interface Result<T> {
        fun success(result: T?)

        fun error(error: Throwable?)
    }
}
