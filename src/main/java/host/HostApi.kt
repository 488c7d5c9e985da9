package host

/** The app's host API: answers one Dart call carrying a payload. */
interface HostApi {
    fun handle(payload: Messages.Payload?): Any?
}
