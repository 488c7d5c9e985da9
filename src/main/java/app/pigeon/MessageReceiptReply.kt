package app.pigeon

import app.ralronor.pigeon.FlutterError
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Decodes the Dart side's reply to a Flutter API send: a list of more than one element is an
 * error [code, message, details], any other list success, anything else a channel error.
 */
class MessageReceiptReply(
    val callback: (Result<Unit>) -> Unit,
    val channelName: String,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) {
                callback(Result.failure(FlutterError(reply[0] as String, reply[1] as String?, reply[2])))
            } else {
                callback(Result.success(Unit))
            }
        } else {
            callback(
                Result.failure(
                    FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
                )
            )
        }
    }
}
