package app.webview

/** webview_flutter_android's FlutterAssetManager API. */
open class AssetManagerApi
