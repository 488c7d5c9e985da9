package app.pigeon

/** The camera's supported hardware level as the camerax pigeon API names it. */
enum class HardwareLevel(val raw: Int) {
    LIMITED(0),
    FULL(1),
    LEGACY(2),
    LEVEL3(3),
    EXTERNAL(4)
}
