package app.camera.state

/** A recording state reported by the recorder. */
open class StateSnapshot
