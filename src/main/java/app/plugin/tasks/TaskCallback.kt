package app.plugin.tasks

/** A host call's Result written into its reply. */
typealias TaskCallback = app.pigeon.ResultCallback
