/*
 * Implements several single-method callback interfaces in one class: a MAC factory for HMAC keys,
 * a Flutter message-channel reply handler, an AndroidX function, a media3 listener event and a
 * Sentry scope callback, plus static integer and string helpers. Each interface method stands
 * alone, and the class holds no fields, so its methods share no state and may be called in any
 * order.
 */
package app.camera.bridge

import app.crypto.MacRegistry
import app.crypto.fips.FipsUtil
import app.crypto.hmac.HmacKeySpec
import app.crypto.keys.KeyParameters
import app.crypto.mac.MacEngine
import app.result.ResultFactory
import app.webview.PigeonError
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.replay.capture.SessionCaptureStrategy
import java.security.GeneralSecurityException
import kotlin.math.max
import io.flutter.plugin.common.BasicMessageChannel
import androidx.arch.core.util.Function
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener

class ChannelCallbacks :
  Function<Any?, Any?>,
  ListenerSet.Event<Any?>,
  BasicMessageChannel.Reply<Any?>,
  ScopeCallback,
  MacRegistry.MacFactory {

  /**
   * Requires an HmacKeySpec, and any other KeyParameters throws ClassCastException. The engine is
   * built before the compatibility check, so when the BoringCrypto requirement is not met the
   * caller gets a GeneralSecurityException instead of the engine.
   */
  override fun createMac(parameters: KeyParameters): Any {
    parameters as HmacKeySpec
    val result = MacEngine(parameters)
    if (!FipsUtil.Compatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
      throw GeneralSecurityException(
        "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available."
      )
    }
    return result
  }

  override fun apply(input: Any?): Any? {
    val inputExecutorPair = input as List<*>?
    val defaults = CaptureSession.DEFAULTS

    return null
  }

  /**
   * A non-list reply takes the channel-error path. A list with more than one element is read as
   * code, message and details at indices 0, 1 and 2, so a two-element list throws
   * IndexOutOfBoundsException. An empty or one-element list is the success path.
   */
  override fun reply(reply: Any?) {
    if (reply !is List<*>) {
      val resultFactory = Result
      android.support.v4.media.session.d_2.b(
        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible",
        "channelName",
        "channel-error",
        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible'.",
        ""
      )
      val revision = Unit
      return
    }
    if (reply.size > 1) {
      val resultFactory = Result
      ResultFactory.failure(
        PigeonError(
          reply[0] as String,
          reply[1] as String,
          reply[2] as String?
        )
      )
      val revision = Unit
      return
    }
    val resultFactory = Result
    val revision = Unit
  }

  override fun invoke(o: Any?) {
    o as AnalyticsListener
  }

  override fun run(scope: IScope) {
    SessionCaptureStrategy.c(scope)
  }

  companion object {
    @JvmStatic
    fun scaleClamp(input: Int, factor: Int, divisor: Int, target: Int, min: Int): Int {
      // Integer division truncates before target is added. For example, input 10, factor 3,
      // divisor 4, target 2 and min 12 gives 30/4 = 7, then 9, raised to 12. A divisor of 0 throws
      // ArithmeticException, and input * factor can overflow Int before the division.
      var preferredSize = input * factor / divisor
      preferredSize = preferredSize + target
      return max(preferredSize, min)
    }

    @JvmStatic
    fun describeError(pluginName: String, reason: Throwable?, message: String?, formatArgs: String?): String {
      // A null reason or message is appended as the text null, so ("Cam", null, "x", "y") yields
      // Camnullxy.
      val requestId = StringBuilder(pluginName)
      requestId.append(reason)
      requestId.append(message)
      requestId.append(formatArgs)
      return requestId.toString()
    }

    @JvmStatic
    fun checkReference(reference: Int) {
      // Only zero is rejected; every other value, negatives included, passes.
      if (reference == 0) {
        throw NullPointerException("null reference")
      }
    }
  }
}
