package H

import app.pigeon.RecorderHandler
import app.pigeon.RecorderProxyApi

/** camera_android_camerax's Recorder.getQualitySelector host call. */
class p_2(kind: Int, api: RecorderProxyApi) : RecorderHandler(kind, api, { a, r, _ -> a.getQualitySelector(r) })
