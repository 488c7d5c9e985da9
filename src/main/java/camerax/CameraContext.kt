package camerax

import android.content.Context

/** The application context the camerax plugin works in. */
class CameraContext(@JvmField val context: Context)
