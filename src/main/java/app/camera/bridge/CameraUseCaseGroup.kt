package app.camera.bridge

/** Group of use cases and effects, with effects enabled. */
class CameraUseCaseGroup @JvmOverloads constructor(
  useCases: ArrayList<Any?>,
  effects: List<Any?> = emptyList()
) : AppLogger(useCases, effects) {
  /**
   * This is always true; no constructor sets it otherwise.
   */
  @JvmField
  val effectsEnabled: Boolean = true
}
