package app.pigeon

/** The camerax registrar (context and instances) under the name the camera bridge casts to. */
typealias WebViewHost = ProxyApiRegistrar
