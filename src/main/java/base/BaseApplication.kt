package base

import android.app.Application

/** The app's Application base; App builds its start on it. */
open class BaseApplication : Application()
