package unnamed

/**
 * Told by WrapContentImageView when its image has loaded, with the image's height for its
 * intrinsic width (the flipper narrows the weekly special's label beside the pin with it).
 */
interface ImageLoadedListener {
    fun onImageLoaded(width: Float)
}
