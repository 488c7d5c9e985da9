package app.dispatch

/** Passed along with a surface update. */
open class SurfaceLogger
