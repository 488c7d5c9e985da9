package app.webview

/** webview_flutter_android's Certificate API: getEncoded answered on the registrar's messenger. */
class CertificateProxyApi(pigeonRegistrar: PigeonProxyApiRegistrar) : CertificateFlutterApi(pigeonRegistrar)
