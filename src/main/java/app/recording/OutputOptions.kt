package app.recording

/** Where and how a recording is written. */
open class OutputOptions
