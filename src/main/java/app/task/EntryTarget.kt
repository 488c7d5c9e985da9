package app.task

/** The map an EntryHandler puts each entry into. */
interface EntryTarget {
    fun put(key: Any?, value: Any?)
}
