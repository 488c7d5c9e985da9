package webview

/** webview_flutter_android's proxy APIs that the host handlers are set up with. */
open class GeolocationCallbackProxy

open class WebSettingsProxy

open class WebViewProxy

open class CookieManagerHost

open class SslNameHost

enum class OverScrollMode { ALWAYS, IF_CONTENT_SCROLLS, NEVER, UNKNOWN }

abstract class ViewProxy(@JvmField val registrar: Any?)

class ViewProxyImpl(registrar: Any?) : ViewProxy(registrar)
