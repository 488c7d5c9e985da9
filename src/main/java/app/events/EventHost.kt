/*
 * Sends two required strings, three optional ones and an optional value map.
 */
package app.events

interface EventHost {
    fun send(first: String, second: String, third: String?, fourth: String?, fifth: String?, values: Map<String, Any?>?)
}
