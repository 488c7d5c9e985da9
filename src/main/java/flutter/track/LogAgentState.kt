/*
 * Process-wide flags that record whether the log agent has been initialized and whether it runs in
 * sandbox mode.
 */
package flutter.track

object LogAgentState {
    @JvmField
    var initialized = false

    @JvmField
    var sandbox = false
}
