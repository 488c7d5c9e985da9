/*
 * Turns a callback argument into a call chosen by kind. Kinds 0 and 1 unwrap a Result and pass
 * either a mapped error or a one-element list to target.e. Any other kind returns I0.b_2(1, true).
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ResultHandler(
	@JvmField val kind: Int,
	@JvmField val target: Any?,
) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? =
		when (kind) {
			0 -> {
				val error = (p1 as Result<*>).exceptionOrNull()

				target as BasicMessageChannel.Reply<Any?>

				if (error != null) {
					target.reply(app.codec.PigeonUtils.wrapError(error))
				} else {
					target.reply(listOf(null))
				}
				Unit
			}

			1 -> {
				val result = p1 as Result<*>
				val error = result.exceptionOrNull()

				target as BasicMessageChannel.Reply<Any?>

				if (error != null) {
					target.reply(app.codec.PigeonUtils.wrapError(error))
				} else {
					// A null success value gives listOf(null), the same shape that kind 0 always
					// sends.
					target.reply(listOf(result.getOrNull() as Boolean?))
				}
				Unit
			}

			else -> {
				p1 as E0.c_2

				A4.e_2::class.simpleName
				(target as A4.e_2).a
				android.os.Process.myPid()

				I0.b_2(1, true)
			}
		}
}
