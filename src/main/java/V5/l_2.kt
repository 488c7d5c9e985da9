package V5

import io.flutter.plugin.common.BasicMessageChannel

/** An in_app_purchase host call's answer: [value] written into a, sent on the reply b. */
class l_2(@JvmField val a: ArrayList<Any?>, @JvmField val b: BasicMessageChannel.Reply<Any?>) {
    fun success(value: Any?) {
        a.add(0, value)
        b.reply(a)
    }
}
