package app.videoplayer

import app.camera.bridge.ReplyHandler
import app.pigeon.MessageHandler
import app.pigeon.PigeonMessageHandler
import app.recorder.RecorderHost
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer

/** video_player_android: create makes a player (a plain ExoPlayer) whose instance calls answer on channels suffixed with its id. */
class VideoPlayerPlugin : FlutterPlugin, RecorderHost {
    val players = HashMap<Long, VideoPlayer>()
    private var nextId = 0L
    private lateinit var messenger: BinaryMessenger

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = binding.binaryMessenger
        channel(messenger, "AndroidVideoPlayerApi.dispose").setMessageHandler(ReplyHandler(11, this))
        channel(messenger, "AndroidVideoPlayerApi.create").setMessageHandler { message, reply ->
            // The creation message's fields: asset, uri, packageName, formatHint, httpHeaders, viewType.
            val (asset, uri, packageName) = (message as List<*>)[0] as List<*>
            val id = nextId++
            val player = VideoPlayer(b1.K_2(), if (asset != null) "asset:///flutter_assets/" + (packageName?.let { "packages/$it/" } ?: "") + asset else uri as String?)
            players[id] = player
            channel(messenger, "VideoPlayerInstanceApi.pause.$id").setMessageHandler(MessageHandler(10, player))
            channel(messenger, "VideoPlayerInstanceApi.setVolume.$id").setMessageHandler(PigeonMessageHandler(15, player))
            channel(messenger, "VideoPlayerInstanceApi.getPosition.$id").setMessageHandler(app.camera.bridge2.PigeonMessageHandler(13, player))
            reply.reply(listOf(id))
        }
    }

    /** dispose: the player goes, and its instance calls with it. */
    override fun release(id: Long) {
        players.remove(id)
        for (name in listOf("pause", "setVolume", "getPosition")) channel(messenger, "VideoPlayerInstanceApi.$name.$id").setMessageHandler(null)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    private fun channel(messenger: BinaryMessenger, name: String) =
        BasicMessageChannel(messenger, "dev.flutter.pigeon.video_player_android.$name", codec)

    /** The standard codec plus the plugin's own types (tags 128 and up), each read as its payload: the creation message as its fields. */
    private object codec : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = if (type < 0) readValue(buffer) else super.readValueOfType(type, buffer)
    }
}
