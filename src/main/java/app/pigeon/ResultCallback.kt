/*
 * Turns a Kotlin Result into the list shape the channel expects and sends it on the stored reply.
 * Success becomes a one-element list holding the value; failure becomes a three-element list of
 * code, message and details.
 */
package app.pigeon

import android.util.Log

import app.channel.ChannelError
import io.flutter.plugin.common.BasicMessageChannel

/**
 * kind selects which error type keeps its own fields. Kind 0 recognises CameraXError with its
 * details; any other value recognises ChannelError, whose details are always sent as null.
 */
class ResultCallback(val reply: BasicMessageChannel.Reply<Any?>, val kind: Int) : ReplyHandle {
    override operator fun invoke(result: Result<Any?>) {
        when (kind) {
            0 -> {
                val it = result.exceptionOrNull()
                if (it != null) {
                    reply.reply(
                        when (it) {
                            is CameraXError -> listOf(it.code, it.message, it.details)

                            else -> listOf(it.javaClass.simpleName, it.toString(), "Cause: " + it.cause + ", Stacktrace: " + Log.getStackTraceString(it))
                        }
                    )
                } else {
                    reply.reply(listOf(result.getOrNull()))
                }
            }

            else -> {
                val it = result.exceptionOrNull()
                if (it != null) {
                    reply.reply(
                        when (it) {
                            is ChannelError -> listOf(it.code, it.message, null)

                            else -> listOf(it.javaClass.simpleName, it.toString(), "Cause: " + it.cause + ", Stacktrace: " + Log.getStackTraceString(it))
                        }
                    )
                } else {
                    reply.reply(listOf(result.getOrNull()))
                }
            }
        }
    }
}
