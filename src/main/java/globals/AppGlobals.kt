package globals

import config.GlobalConfig

/** Process-wide values set at start. */
object AppGlobals {
    @JvmStatic
    var config: GlobalConfig? = null
}
