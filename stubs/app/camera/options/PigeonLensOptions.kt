// CameraX's ResolutionSelector (the stand-in V.c_2) under the name the ImageCapture options use.
package app.camera.options

typealias PigeonLensOptions = V.c_2
