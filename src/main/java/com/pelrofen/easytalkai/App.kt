/*
 * At process start, runs the app initializer and installs a global config, then performs one-time
 * push setup and records it in shared preferences.
 */
package com.pelrofen.easytalkai

import base.BaseApplication
import config.GlobalConfig
import globals.AppGlobals
import app.camera.bridge.Logger
import app.push.PushManager
import app.ralronor.PushPrefs
import startup.AppInitializer

class App: BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        AppInitializer.initialize(this)
        AppGlobals.config = GlobalConfig(0)
        // The flag is set before setup, so any later pass through here skips the push setup.
        if(!PushPrefs.initialized){
            PushPrefs.initialized = true
            // 初始化PushManager
            PushManager.instance().init(this)
            PushManager.instance().setLogDelegate(Logger(5))
            if (PushPrefs.preferences == null) {
                PushPrefs.preferences = getSharedPreferences("key_app_push", 0)
            }
            PushPrefs.preferences?.edit()?.putBoolean("push_init", true)?.apply()
        }
    }

}
