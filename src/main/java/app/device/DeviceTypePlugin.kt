/*
 * Bundles several framework callbacks in one stateless class. As a component factory it builds a
 * DefaultUserAgentPublisher from every registered LibraryVersion and a process-wide registrar,
 * which it creates lazily. As a version extractor it reports the device form factor. As a channel
 * handler it answers every message with success, and as an extractor factory it offers a single
 * extractor. Each method stands alone and shares no fields with the others; only create depends on
 * GlobalLibraryVersionRegistrar.INSTANCE.
 */
package app.device

import android.content.Context
import com.google.android.gms.internal.measurement.s0_2
import io.flutter.plugin.common.BasicMessageChannel
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar
import com.google.firebase.platforminfo.LibraryVersion
import com.google.firebase.platforminfo.LibraryVersionComponent
import androidx.media3.common.util.ListenerSet
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener

class DeviceTypePlugin : ComponentFactory, BasicMessageChannel.MessageHandler<Any?>, ListenerSet.Event<Any?>, ExtractorsFactory, LibraryVersionComponent.VersionExtractor {
    companion object {
        /**
         * Adds i2 and i3 to the value s0_2.h returns for i1; Int addition wraps on overflow
         * instead of throwing.
         */
        @JvmStatic
        fun hashSum(i1: Int, i2: Int, i3: Int): Int = s0_2.h(i1) + i2 + i3
    }

    /**
     * Every call builds a new one-element array that holds a fresh h2.a_2 instance.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(h2.a_2())

    override fun extract(context: Context): String {
        val packageManager = context.packageManager
        // The features are checked in order, so the first match wins: a device reporting both
        // television and automotive gives "tv". When none match, an empty string is returned.
        return when {
            packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }

    /**
     * The reply is always success with Unit. The casts need a List whose first element is a
     * String, or an exception escapes before any reply is sent.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val transactionId = (message as List<*>)[0] as String
        val callback = unnamed.ResultHandler(0, reply)
        callback.invoke(Result.success(Unit))
    }

    override fun create(container: ComponentContainer): Any {
        // Collects every unqualified LibraryVersion in the container, so the publisher sees all of
        // them.
        val set = container.setOf(Qualified.unqualified(LibraryVersion::class.java))
        var registrar = GlobalLibraryVersionRegistrar.INSTANCE
        // Double-checked: GlobalLibraryVersionRegistrar.INSTANCE is re-read under the lock, so
        // concurrent callers share one GlobalLibraryVersionRegistrar instance.
        if (registrar == null) {
            synchronized(GlobalLibraryVersionRegistrar::class.java) {
                registrar = GlobalLibraryVersionRegistrar.INSTANCE
                if (registrar == null) {
                    registrar = GlobalLibraryVersionRegistrar()
                    GlobalLibraryVersionRegistrar.INSTANCE = registrar
                }
            }
        }
        // The publisher gets both the container's version set and the shared registrar.
        return DefaultUserAgentPublisher(set, registrar)
    }

    override fun invoke(listener: Any?) {
        listener as AnalyticsListener
    }
}
