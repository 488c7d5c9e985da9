package app.camera.bridge2

/** The camera's use cases by name: active and attached. */
class UseCaseRegistry {
    class Entry(@JvmField var active: Boolean, @JvmField var attached: Boolean)
}
