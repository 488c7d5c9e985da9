/*
 * Implements many single-method interfaces in one class, and each override stands on its own. The
 * secondary constructors drop their extra arguments and keep only kind. No override reads kind or
 * any other state, so the calls can come in any order.
 */
package unnamed

import com.google.firebase.concurrent.ExecutorsRegistrar
import io.sentry.OutboxSender
import io.sentry.hints.Resettable
import io.sentry.util.HintUtils
import java.lang.reflect.Constructor
import io.flutter.plugin.common.BasicMessageChannel
import com.google.common.collect.ImmutableList
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import androidx.media3.common.util.ListenerSet
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.text.SubtitleParser

class MiscChannelHandler(@JvmField val kind: Int) :
	BasicMessageChannel.MessageHandler<Any?>,
	ListenerSet.Event<Any?>,
	BasicMessageChannel.Reply<Any?>,
	ExtractorsFactory,
	HintUtils.SentryConsumer<Any>,
	DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
	ComponentFactory {
	constructor(
		kind: Int,
		target: Any?,
	) : this(kind)

	constructor(
		listener: AnalyticsListener.EventTime?,
		target: Any?,
		kind: Int,
	) : this(kind)

	override fun createExtractors(): Array<Extractor> {
		val parserFactory = SubtitleParser.Factory.UNSUPPORTED
		val adjuster = TimestampAdjuster(0L)
		val emptyFormats = ImmutableList.of<Any>()
		val readerFactory = DefaultTsPayloadReaderFactory(0, emptyFormats)

		return arrayOf<Extractor>(
			TsExtractor(1, 1, parserFactory, adjuster, readerFactory),
		)
	}

	/**
	 * Looks up the FLAC classes by reflection. If the static isAvailable returns TRUE, this
	 * returns the extractor constructor that takes one int; otherwise it returns null. A missing
	 * class throws ClassNotFoundException instead of giving null.
	 */
	override fun getConstructor(): Constructor<*>? =
		if (java.lang.Boolean.TRUE ==
			Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)
		) {
			Class
				.forName("androidx.media3.decoder.flac.FlacExtractor")
				.asSubclass(Extractor::class.java)
				.getConstructor(
					Int::class.javaPrimitiveType,
				)
		} else {
			null
		}

	override fun onMessage(
		message: Any?,
		reply: BasicMessageChannel.Reply<Any?>,
	) {
		// Only the first element is read. An empty list throws IndexOutOfBoundsException, and a
		// first element that is not a String throws ClassCastException.
		val (groupId) = message as List<*>

		groupId as String

		ResultHandler(1, reply)
	}

	override fun reply(message: Any?) {
		// A list of two or more items takes the error branch and a shorter list takes the success
		// branch. Anything else goes to d_2.b with the onHideCustomView channel name and a
		// channel-error code.
		if (message is List<*>) {
			if (message.size > 1) {
				val (code, errorMessage, details) = message

				code as String
				errorMessage as String
				details as String?

				Result.failure<Unit>(app.webview.PigeonError(code, errorMessage, details))
				c6.n0_2.b_2.h
				return
			}
			Result.success(Unit)
			c6.n0_2.b_2.h
			return
		}
		android.support.v4.media.session.d_2.b(
			"dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onHideCustomView",
			"channelName",
			"channel-error",
			"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onHideCustomView'.",
			"",
		)
		c6.n0_2.b_2.h
	}

	override fun accept(hint: Any) {
		hint as Resettable

		hint.reset()
	}

	override fun create(container: ComponentContainer): Any {
		ExecutorsRegistrar.a
		return z4.o_2.INSTANCE
	}

	override fun invoke(o: Any?) {
		// The listener event carries no action.
		o as AnalyticsListener
	}
}
