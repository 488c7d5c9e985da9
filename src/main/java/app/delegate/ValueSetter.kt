/*
 * Adds setValue, so one delegate object can back both reads and writes of a var.
 */
package app.delegate

import kotlin.reflect.KProperty

interface ValueSetter<T, R> : ValueGetter<T, R> {
    operator fun setValue(
        thisRef: T,
        property: KProperty<*>,
        value: R
    )
}
