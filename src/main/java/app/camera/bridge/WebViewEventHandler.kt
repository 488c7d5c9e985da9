/*
 * Turns a reply from a Flutter message channel into a Result for the stored callback, and also
 * serves as a media3 listener event that only casts its listener. The type field, fixed at
 * construction, picks which channel name appears in the connection error. reply needs the
 * two-argument constructor, because the other constructor leaves the callback null. Static helpers
 * build a string with a number in the middle and pass five integers through PlayerUtils.verify.
 */
package app.camera.bridge

import app.player.util.PlayerUtils
import app.webview.PigeonError
import io.flutter.plugin.common.BasicMessageChannel
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * type selects the behaviour; the function given is the callback a reply is handed to.
 */
class WebViewEventHandler :
  ListenerSet.Event<Any?>,
  BasicMessageChannel.Reply<Any?> {
  @JvmField
  val type: Int

  /**
   * Stays null when built with the event-time constructor, and reply's cast then throws.
   */
  private var callback: Function1<*, *>? = null

  constructor(eventTime: AnalyticsListener.EventTime?, index: Int, type: Int) {
    this.type = type
  }

  constructor(function: Function1<*, *>?, type: Int) {
    this.type = type
    this.callback = function
  }

  override fun reply(message: Any?) {
    @Suppress("UNCHECKED_CAST")
    val callback = callback as (Result<Unit>) -> Unit
    // Type 4 reports connection failures for the onScrollChanged channel, and every other type for
    // onPageFinished. Both parse the reply the same way: a non-list is a channel-error, a list of
    // more than one element gives code, message and details at indices 0 to 2, and an empty or
    // single-element list is success.
    when (this.type) {
      4 -> {
        if (message !is List<*>) {
          callback(Result.failure(PigeonError(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged'.",
            ""
          )))
        } else if (message.size > 1) {
          callback(Result.failure(
            PigeonError(
              message[0] as String,
              message[1] as String,
              message[2] as String?
            )
          ))
        } else {
          callback(Result.success(Unit))
        }
      }

      else -> {
        if (message !is List<*>) {
          callback(Result.failure(PigeonError(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'.",
            ""
          )))
        } else if (message.size > 1) {
          callback(Result.failure(
            PigeonError(
              message[0] as String,
              message[1] as String,
              message[2] as String?
            )
          ))
        } else {
          callback(Result.success(Unit))
        }
      }
    }
  }

  override fun invoke(o: Any?) {
    // Both branches only cast, so a non-AnalyticsListener argument throws ClassCastException.
    when (this.type) {
      2 -> {
        o as AnalyticsListener
      }
      else -> {
        o as AnalyticsListener
      }
    }
  }

  companion object {
    @JvmStatic
    fun buildMessage(value: Int, prefix: String, suffix: String?): String {
      // A null suffix appends the text null: (5, "id=", null) gives id=5null, while (5, "id=",
      // "!") gives id=5!.
      val builder = StringBuilder(prefix)
      builder.append(value)
      builder.append(suffix)
      return builder.toString()
    }

    @JvmStatic
    fun verifyAll(expected: Int, actual: Int, width: Int, height: Int, numGroups: Int) {
      // Each value goes through PlayerUtils.verify, one call per argument in argument order.
      PlayerUtils.verify(expected)
      PlayerUtils.verify(actual)
      PlayerUtils.verify(width)
      PlayerUtils.verify(height)
      PlayerUtils.verify(numGroups)
    }
  }
}
