package app.backpress

/** Holds the back-press callback state that Dart switches on and off. */
class BackPressHost {
    @JvmField
    val state = State()

    class State {
        @JvmField
        var enabled = false
    }
}
