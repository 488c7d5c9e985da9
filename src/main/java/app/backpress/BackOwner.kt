/*
 * Marks a lifecycle owner that also exposes a BackDispatcher.
 */
package app.backpress

import androidx.lifecycle.LifecycleOwner

interface BackOwner : LifecycleOwner {
    val onBackPressedDispatcher: BackDispatcher
}
