package app.task

/** Hands one map entry to its target. */
interface EntryHandler {
    fun handleEntry(target: EntryTarget, entry: Map.Entry<*, *>)
}
