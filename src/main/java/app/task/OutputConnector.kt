package app.task

import imageformat.ProcessingUtil

/** Holds the output whose input format follows the surface info. */
class OutputConnector(@JvmField val output: Output) {
    class Output(@JvmField val primary: Any?, @JvmField val secondary: Any?) {
        @JvmField var inputFormat: ProcessingUtil.InputFormat = ProcessingUtil.InputFormat.DEFAULT
        @JvmField var pendingConfig: Any? = null
        @JvmField var configured: Any? = null
        fun reconfigure(config: Any?) {
            configured = config
        }
    }
}
