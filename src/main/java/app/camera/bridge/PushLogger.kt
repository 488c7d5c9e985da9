package app.camera.bridge

/** Where the push layer writes its log. */
interface PushLogger {
    fun d(tag: String, msg: String)

    fun e(tag: String, e: Throwable)
}
