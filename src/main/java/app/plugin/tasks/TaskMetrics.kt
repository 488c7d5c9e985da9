package app.plugin.tasks

/** The error a TaskCallback of kind 0 answers with its own code and message. */
typealias TaskMetrics = app.pigeon.CameraXError
