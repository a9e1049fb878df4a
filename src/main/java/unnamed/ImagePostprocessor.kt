package unnamed

import android.content.Context
import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * The Fresco postprocessor SimpleDraweeView.loadImage (core/misc ExtensionFunctions) hands each
 * request. Written from that caller, which tells nothing of a change to the picture: it keeps the
 * image as decoded.
 */
class ImagePostprocessor(private val context: Context) : BasePostprocessor()
