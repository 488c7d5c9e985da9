package V5

/** An in_app_purchase host call's answer: [value] written into a, sent on the reply b. */
class l_2(@JvmField val a: ArrayList<Any?>, @JvmField val b: K5.a_2) {
    fun success(value: Any?) {
        a.add(0, value)
        b.e(a)
    }
}
