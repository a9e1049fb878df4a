package unnamed

import android.content.Context
import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * The Fresco postprocessor SimpleDraweeView.loadImage (core/misc ExtensionFunctions) hands each
 * request. That caller asks for no change to the picture: it keeps the
 * image as decoded.
 */
class ImagePostprocessor(private val context: Context) : BasePostprocessor()
