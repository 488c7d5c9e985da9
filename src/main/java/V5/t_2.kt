package V5

/** in_app_purchase's translator: e is the Play Billing product type for a Dart one. */
object t_2 {
    @JvmStatic
    fun e(type: e_2.t_2?): String = when (type) {
        e_2.t_2.INAPP -> "inapp"
        e_2.t_2.SUBS -> "subs"
        null -> throw IllegalStateException("Unknown product type")
    }
}
