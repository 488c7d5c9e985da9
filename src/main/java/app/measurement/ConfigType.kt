/*
 * Each ConfigType reads one config value chosen by its kind. The four shared instances in the
 * companion cover kinds 0 to 3. The setters always throw, and both log callbacks discard their
 * input. The companion also holds two argument checks that throw with descriptive messages.
 */
package app.measurement

import com.google.android.gms.internal.measurement.E2_2
import com.google.android.gms.internal.measurement.F2_2
import com.google.android.gms.internal.measurement.c2_2
import com.pelrofen.logagent.LogDelegate

open class ConfigType(@JvmField val kind: Int) : Supplier, LogDelegate {

    open fun setAllowed(flag: Boolean) {
        throw NullPointerException()
    }

    open fun setEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    override fun get(): Any? {
        // Kinds 0 and 2 convert their reading with toInt, while kind 1 returns it unchanged. Any
        // other kind, including 3 for BOOLEAN_FOURTH, takes the else branch.
        when (kind) {
            0 -> {
                // Reading the registry makes sure it is initialized first
                FlagRegistry.entries
                return c2_2.b.get().w0().toInt()
            }
            1 -> {
                FlagRegistry.entries
                return c2_2.b.get().n0()
            }
            2 -> {
                FlagRegistry.entries
                return c2_2.b.get().u0().toInt()
            }
            else -> {
                val enabled = (E2_2.b.a.a as F2_2).a()
                return enabled
            }
        }
    }

    override fun e(tag: String, message: String?, throwable: Throwable?) {}
    override fun i(tag: String, message: String) {}

    companion object {
        @JvmField
        val INT_FIRST = ConfigType(0)
        @JvmField
        val INT_SECOND = ConfigType(1)
        @JvmField
        val INT_THIRD = ConfigType(2)
        @JvmField
        val BOOLEAN_FOURTH = ConfigType(3)

        @JvmStatic
        fun checkEntry(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            } else if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @JvmStatic
        fun checkNotNegative(size: Int, name: String?) {
            if (size < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $size")
            }
        }
    }
}
