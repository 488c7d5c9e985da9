package H

/** google_sign_in's listener on a finished disconnect, under the short name the bags use. */
typealias Q_2 = app.dispatch.PigeonCallbackDispatcher
