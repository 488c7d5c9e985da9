/*
 * Pairs a back callback with an optional lifecycle owner as a value key. Two infos are equal when
 * both callback and owner are equal, and a null owner hashes as 0.
 */
package app.backpress

import androidx.lifecycle.LifecycleOwner

class CallbackInfo(
    val owner: LifecycleOwner?,
    val callback: BackCallback
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CallbackInfo) {
            return false
        }
        if (callback != other.callback) {
            return false
        }
        if (owner != other.owner) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // For example, a callback hash of 2 with a null owner gives 2*31+0 = 62.
        return callback.hashCode() * 31 + (owner?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "OnBackPressedCallbackInfo(callback=$callback, owner=$owner)"
    }
}
