/*
 * Flash modes from Dart, which ImageCaptureHost maps to camerax's integer modes.
 */
package app.pigeon

enum class CameraXFlashMode { AUTO, OFF, ON }
