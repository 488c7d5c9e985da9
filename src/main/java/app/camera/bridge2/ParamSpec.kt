package app.camera.bridge2

/** One argument of a signature: its type, the bound of its size, and its kind. */
class ParamSpec(@JvmField val type: Any?, @JvmField val bound: Bound, @JvmField val kind: ArgKind) {
    class Bound(@JvmField val value: Int)
}

enum class ArgKind { DEFAULT }
