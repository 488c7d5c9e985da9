package app.webview

import io.flutter.plugin.common.BinaryMessenger

/** The registrar the webview APIs share. */
class FlutterApiRegistry(messenger: BinaryMessenger) : FlutterApiHolder(messenger)
