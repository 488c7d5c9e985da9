package app.backpress

/** A back-press marker the use-case branch makes. */
class L
