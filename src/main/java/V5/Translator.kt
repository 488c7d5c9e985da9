package V5

/** in_app_purchase's translator: e is the Play Billing product type for a Dart one. */
object Translator {
    @JvmStatic
    fun e(type: Messages.PlatformProductType?): String = when (type) {
        Messages.PlatformProductType.INAPP -> "inapp"
        Messages.PlatformProductType.SUBS -> "subs"
        null -> throw IllegalStateException("Unknown product type")
    }
}
