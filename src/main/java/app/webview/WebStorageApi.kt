package app.webview

/** webview_flutter_android's WebStorage API: the instance it registers goes to the registrar's manager. */
open class WebStorageApi(@JvmField val pigeonRegistrar: PigeonProxyApiRegistrar)

class WebStorageProxyApi(pigeonRegistrar: PigeonProxyApiRegistrar) : WebStorageApi(pigeonRegistrar)
