package app.codec

/** How a string list read from the preferences was stored. */
enum class StringListLookupResultType(val value: Int) {
    PLATFORM_ENCODED(0),
    JSON_ENCODED(1),
    UNEXPECTED_STRING(2)
}

/** Which preferences file a call reads or writes, and whether the data store backs it. */
data class SharedPreferencesPigeonOptions(val fileName: String?, val useDataStore: Boolean) {
    fun toList(): List<Any?> = listOf(fileName, useDataStore)
}

/** A string list lookup's stored value and how it was stored. */
data class StringListLookupResult(val value: String?, val type: StringListLookupResultType)
