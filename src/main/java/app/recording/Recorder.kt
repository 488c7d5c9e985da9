package app.recording

/** The video recorder a recording session writes through. */
open class Recorder
