// CameraX's camera registry under its short name: the stand-in app.camera.bridge2.CameraStore.
package I

typealias X_2 = app.camera.bridge2.CameraStore
