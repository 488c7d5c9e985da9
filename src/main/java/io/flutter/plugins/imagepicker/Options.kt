package io.flutter.plugins.imagepicker

/** image_picker's general options: a allows several items, b uses the photo picker, c limits the count. */
class GeneralOptions(@JvmField val a: Boolean, @JvmField val b: Boolean, @JvmField val c: Long?)

/** image_picker's image options: largest width and height, and the quality. */
class ImageSelectionOptions(@JvmField val maxWidth: Double?, @JvmField val maxHeight: Double?, @JvmField val quality: Long)

/** image_picker's media options: a, the image options. */
class MediaSelectionOptions(@JvmField val a: ImageSelectionOptions)
