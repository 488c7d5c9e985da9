package app.channel

/** An error a pigeon channel reports to Dart with its code and message. */
class ChannelError(val code: String, override val message: String? = null) : Throwable()
