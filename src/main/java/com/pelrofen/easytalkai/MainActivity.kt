package com.pelrofen.easytalkai

import app.opus.OpusPlugin
import app.ralronor.RalroNor
import app.webview.WebViewPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/** The launcher activity: its engine attaches every plugin of the app. */
class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(OpusPlugin())
        flutterEngine.plugins.add(RalroNor())
        flutterEngine.plugins.add(WebViewPlugin())
    }
}
