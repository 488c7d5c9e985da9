/*
 * Declares the tracking calls Flutter can make on the host, and wires each to its own message
 * channel. setUp builds one channel per method, all sharing one lazily created codec. It installs
 * a handler that unpacks the positional argument list, calls the matching method on api and
 * replies. Passing a null api clears every handler instead. Each call is one-way: the reply
 * carries no result.
 */
package flutter.track

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Generated interface from Pigeon that represents a handler of messages from Flutter. */
interface TrackHostApi {
  fun initTrack(isSandbox: Boolean, domain: String, deviceId: String, userId: String, clientApp: String, appVersionName: String, vendor: String)
  fun refreshConnection(clientApp: String)
  fun updateUserId(clientApp: String, userId: String)
  fun updateVipType(userId: String, vipType: String)
  fun updateToken(domain: String, token: String)
  /**
   * Only actionId and pageId are required. The other arguments may be null and are passed on as
   * they are.
   */
  fun action(actionId: String, pageId: String, type: String?, from: String?, scheme: String?, data: Map<String?, String?>?)
  fun pageView(pageId: String, type: String?, from: String?, scheme: String?, data: Map<String?, String?>?)
  /**
   * Same shape as action, with traceId first.
   */
  fun trace(traceId: String, pageId: String, type: String?, from: String?, scheme: String?, data: Map<String?, String?>?)

  companion object {
    /** The codec used by TrackHostApi. */
    val codec: MessageCodec<Any?> by lazy {
      TrackMessageCodec()
    }
    /** Sets up an instance of `TrackHostApi` to handle messages through the `binaryMessenger`. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: TrackHostApi?, messageChannelSuffix: String = "") {
      // An empty suffix leaves channel names unchanged. A suffix "main" yields names ending in
      // "initTrack.main", which lets more than one instance register side by side.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      // Each run block registers exactly one channel, so adding a method means adding a block with
      // a matching channel name.
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.initTrack$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // The message is expected to be a list whose positions follow the parameter order of
          // initTrack. A missing position or wrong type throws while the message is handled,
          // before api is called.
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val isSandboxArg = args[0] as Boolean
            val domainArg = args[1] as String
            val deviceIdArg = args[2] as String
            val userIdArg = args[3] as String
            val clientAppArg = args[4] as String
            val appVersionNameArg = args[5] as String
            val vendorArg = args[6] as String
            api.initTrack(isSandboxArg, domainArg, deviceIdArg, userIdArg, clientAppArg, appVersionNameArg, vendorArg)
            // The reply is a one-element list holding null, which marks success with no return
            // value.
            val wrapped: List<Any?> = listOf<Any?>(null)
            reply.reply(wrapped)
          }
        } else {
          // Clearing the handler stops messages on this channel from reaching a detached api.
          channel.setMessageHandler(null)
        }
      }
      run {
        // The channel name must match the one the Flutter side sends on, including the suffix.
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.refreshConnection$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val clientAppArg = args[0] as String
            api.refreshConnection(clientAppArg)
            val wrapped: List<Any?> = listOf<Any?>(null)
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.updateUserId$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // Position 0 is clientApp and position 1 is userId, the same order as the interface
            // method.
            val clientAppArg = args[0] as String
            val userIdArg = args[1] as String
            api.updateUserId(clientAppArg, userIdArg)
            val wrapped: List<Any?> = listOf<Any?>(null)
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.updateVipType$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // Here position 0 is the user id, not clientApp as in updateUserId.
            val userIdArg = args[0] as String
            val vipTypeArg = args[1] as String
            api.updateVipType(userIdArg, vipTypeArg)
            val wrapped: List<Any?> = listOf<Any?>(null)
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.updateToken$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val domainArg = args[0] as String
            val tokenArg = args[1] as String
            api.updateToken(domainArg, tokenArg)
            val wrapped: List<Any?> = listOf<Any?>(null)
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.action$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val actionIdArg = args[0] as String
            val pageIdArg = args[1] as String
            // Casts to nullable types accept a null slot, so an omitted optional argument arrives
            // as null.
            val typeArg = args[2] as String?
            val fromArg = args[3] as String?
            val schemeArg = args[4] as String?
            val dataArg = args[5] as Map<String?, String?>?
            api.action(actionIdArg, pageIdArg, typeArg, fromArg, schemeArg, dataArg)
            val wrapped: List<Any?> = listOf<Any?>(null)
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.pageView$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // pageView has no leading id besides pageId, so its positions are one lower than in
            // action and trace.
            val pageIdArg = args[0] as String
            val typeArg = args[1] as String?
            val fromArg = args[2] as String?
            val schemeArg = args[3] as String?
            val dataArg = args[4] as Map<String?, String?>?
            api.pageView(pageIdArg, typeArg, fromArg, schemeArg, dataArg)
            val wrapped: List<Any?> = listOf<Any?>(null)
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.trace$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // traceId comes first, then pageId. api.trace receives them in that same order.
            val traceIdArg = args[0] as String
            val pageIdArg = args[1] as String
            val typeArg = args[2] as String?
            val fromArg = args[3] as String?
            val schemeArg = args[4] as String?
            val dataArg = args[5] as Map<String?, String?>?
            api.trace(traceIdArg, pageIdArg, typeArg, fromArg, schemeArg, dataArg)
            val wrapped: List<Any?> = listOf<Any?>(null)
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
