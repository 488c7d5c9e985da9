/*
 * Attaches each of the app's Flutter plugins to the engine when the activity configures it. Adding
 * a plugin attaches it to the engine, so each registers its channels in the order listed here.
 */
package com.pelrofen.easytalkai

import analytics.AnalyticsPlugin
import app.codec.SharedPreferencesPlugin
import app.googlesignin.GoogleSignInPlugin
import app.opus.OpusPlugin
import app.pathprovider.PathProviderPlugin
import app.videoplayer.VideoPlayerPlugin
import camerax.CameraPlugin
import app.ralronor.RalroNor
import flutter.track.TrackPlugin
import app.webview.WebViewPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/** The launcher activity: its engine attaches every plugin of the app. */
class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(OpusPlugin())
        flutterEngine.plugins.add(RalroNor())
        flutterEngine.plugins.add(SharedPreferencesPlugin())
        flutterEngine.plugins.add(CameraPlugin())
        flutterEngine.plugins.add(PathProviderPlugin())
        flutterEngine.plugins.add(R5.FlutterFirebaseCorePlugin())
        flutterEngine.plugins.add(TrackPlugin())
        flutterEngine.plugins.add(AnalyticsPlugin())
        flutterEngine.plugins.add(WebViewPlugin())
        flutterEngine.plugins.add(GoogleSignInPlugin())
        // This plugin and the next are given this activity through a field before they are added,
        // so it is set when they attach.
        flutterEngine.plugins.add(V5.InAppPurchasePlugin().also { it.c = this })
        flutterEngine.plugins.add(Y5.UrlLauncherPlugin().also { it.d = this })
        flutterEngine.plugins.add(U5.ImagePickerPlugin())
        // The plugins added earlier include the camera and webview plugins, each of which
        // registers its own channels when attached.
        flutterEngine.plugins.add(VideoPlayerPlugin())
    }
}
