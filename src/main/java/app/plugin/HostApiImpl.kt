package app.plugin

/** The app's host API: the session it disposes on request. */
class HostApiImpl {
    fun interface Session {
        fun dispose()
    }

    var session: Session? = null
}
