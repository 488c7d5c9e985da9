package app.playback.metrics

import app.webview.PigeonError
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.DefaultExtractorsFactory
import hooks.PlaybackHooks
import io.flutter.plugin.common.BasicMessageChannel
import java.lang.reflect.Constructor
import androidx.media3.common.util.ListenerSet

class MessageRouter : ListenerSet.Event<PlaybackListener>, BasicMessageChannel.Reply<Any?>,
    PlaybackHooks.Hook, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

    companion object {
        /** Returns the tag that describes the type of the given value. */
        @JvmStatic
        fun typeTagOf(obj: Any): Int {
            // Tags are fixed per type: Boolean 1, String 2, Long 3, Double 4. Any other type, Int
            // included, throws AssertionError rather than getting a default tag.
            return when (obj) {
                is Boolean -> 1
                is Long -> 3
                is String -> 2
                is Double -> 4
                else -> throw AssertionError("invalid tag type: " + obj.javaClass)
            }
        }
    }

    override fun getConstructor(): Constructor<*> {
        // The class is looked up by name at run time. A missing class throws
        // ClassNotFoundException, and a class that is not an Extractor fails in
        // asSubclass.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(Extractor::class.java)
            .getConstructor()
    }

    override fun reply(reply: Any?) {
        // The callback of this channel ignores its result, so the outcome is only built.
        if (reply is List<*>) {
            // A list with more than one element is read as an error's code, message and details.
            // An empty or one-element list counts as success.
            if (reply.size > 1) {
                Result.failure<Unit>(PigeonError(reply[0] as String, reply[1] as String, reply[2] as String?))
            } else {
                Result.success(Unit)
            }
        } else {
            android.support.v4.media.session.d_2.b(
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onProgressChanged",
                "channelName", "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onProgressChanged'.",
                "")
        }
    }

    override fun invoke(listener: PlaybackListener) {
        listener.javaClass
    }
}
