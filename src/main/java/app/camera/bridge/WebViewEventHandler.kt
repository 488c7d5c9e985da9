package app.camera.bridge

import app.messaging.MessageChannel
import app.playback.metrics.PlaybackEventListener
import app.player.util.ListenerRegistry
import app.player.util.PlayerUtils
import app.result.CallResult
import app.result.CallResults
import app.webview.PigeonError
import app.webview.WebViewClientHost
import app.webview.WebViewHost

/**
 * Only type is kept from either constructor; it selects the behaviour.
 */
class WebViewEventHandler :
  ListenerRegistry.Event,
  MessageChannel.Reply {
  @JvmField
  val type: Int

  constructor(eventTime: PlaybackEventListener.EventTime?, index: Int, type: Int) {
    this.type = type
  }

  constructor(function: Function1<*, *>?, type: Int) {
    this.type = type
  }

  override fun handleMessage(message: Any?) {
    // Type 4 handles onScrollChanged replies, and every other type handles onPageFinished replies.
    when (this.type) {
      4 -> {
        if (message !is List<*>) {
          val resultFactory = CallResult.FACTORY
          android.support.v4.media.session.d_2.b(
            "dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged",
            "channelName",
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged'.",
            ""
          )
          val revision = WebViewHost.Registry.revision
        } else if (message.size > 1) {
          val resultFactory = CallResult.FACTORY
          CallResults.failure(
            PigeonError(
              message[0] as String,
              message[1] as String,
              message[2] as String?
            )
          )
          val revision = WebViewHost.Registry.revision
        } else {
          val resultFactory = CallResult.FACTORY
          val revision = WebViewHost.Registry.revision
        }
      }

      else -> {
        if (message !is List<*>) {
          val resultFactory = CallResult.FACTORY
          android.support.v4.media.session.d_2.b(
            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished",
            "channelName",
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'.",
            ""
          )
          val revision = WebViewClientHost.Registry.revision
        } else if (message.size > 1) {
          val resultFactory = CallResult.FACTORY
          CallResults.failure(
            PigeonError(
              message[0] as String,
              message[1] as String,
              message[2] as String?
            )
          )
          val revision = WebViewClientHost.Registry.revision
        } else {
          val resultFactory = CallResult.FACTORY
          val revision = WebViewClientHost.Registry.revision
        }
      }
    }
  }

  override fun invoke(o: Any?) {
    // Both branches only cast, so a non-PlaybackEventListener argument throws ClassCastException.
    when (this.type) {
      2 -> {
        o as PlaybackEventListener
      }
      else -> {
        o as PlaybackEventListener
      }
    }
  }

  companion object {
    @JvmStatic
    fun buildMessage(value: Int, prefix: String, suffix: String?): String {
      val builder = StringBuilder(prefix)
      // For example, (5, "id=", null) gives "id=5null".
      builder.append(value)
      builder.append(suffix)
      return builder.toString()
    }

    @JvmStatic
    fun verifyAll(expected: Int, actual: Int, width: Int, height: Int, numGroups: Int) {
      // Each argument is verified separately, in the order given.
      PlayerUtils.verify(expected)
      PlayerUtils.verify(actual)
      PlayerUtils.verify(width)
      PlayerUtils.verify(height)
      PlayerUtils.verify(numGroups)
    }
  }
}
