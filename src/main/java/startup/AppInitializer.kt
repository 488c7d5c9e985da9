package startup

import android.content.Context

/** Keeps the application context from App's start for code that has no Context of its own. */
object AppInitializer {
    private var context: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context = checkNotNull(context) { "AppInitializer.initialize has not run" }
}
