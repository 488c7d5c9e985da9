package app.webview

/** The FlutterAssetManager Dart holds: an asset's path in the app's bundled Flutter assets. */
open class WebViewAssets {
    fun assetPath(name: String): String = "flutter_assets/$name"
}
