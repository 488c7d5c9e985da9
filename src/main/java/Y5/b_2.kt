package Y5

/** url_launcher's error when there is no activity to launch from: code a, message b. */
class b_2 : Throwable() {
    @JvmField
    val a = "NO_ACTIVITY"

    @JvmField
    val b = "Launching a URL requires a foreground activity."
}
