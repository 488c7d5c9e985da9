/*
 * Read half of a property delegate; getValue serves reads made through `by`.
 */
package app.delegate

import kotlin.reflect.KProperty

fun interface ValueGetter<in T, out R> {
    operator fun getValue(
        thisRef: T,
        property: KProperty<*>
    ): R
}
