/*
 * Makes a Fresco drawee view take the aspect ratio of whatever image it loads. The constructor
 * builds one controller listener, and setImageURI attaches it to every controller it builds. When
 * Fresco reports an intermediate or final image, the listener passes the ImageInfo through the
 * companion's onImageSet to applyImageInfo. That method sets the view's aspect ratio and reports a
 * size to imageLoadedListener.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import unnamed.ImageLoadedListener

/**
 * [SimpleDraweeView] that takes over the aspect ratio of the loaded image.
 */
class WrapContentDraweeView : SimpleDraweeView {

    /**
     * Built once in the constructor and reused by every controller from setImageURI, so each load
     * reports back to this same view.
     */
    private val controllerListener: BaseControllerListener<ImageInfo>

    /**
     * Optional; after each image is set it receives the width divided by the aspect ratio, which
     * works out to the image height as a Float.
     */
    var imageLoadedListener: ImageLoadedListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                onImageSet(this@WrapContentDraweeView, imageInfo)
            }

            // Progressive or intermediate images also resize the view, so layout adjusts before
            // the final image arrives.
            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                onImageSet(this@WrapContentDraweeView, imageInfo)
            }
        }
    }

    companion object {
        fun onImageSet(view: WrapContentDraweeView, imageInfo: ImageInfo?) {
            view.applyImageInfo(imageInfo)
        }
    }

    override fun setImageURI(uri: Uri, callerContext: Any?) {
        // The cast throws ClassCastException unless controllerBuilder is a
        // PipelineDraweeControllerBuilder. Passing the current controller as the old one lets
        // Fresco reuse it, and a null caller context is replaced with Unit.
        val controller =
            (controllerBuilder as PipelineDraweeControllerBuilder)
                .setControllerListener(controllerListener)
                .setCallerContext(callerContext ?: Unit)
                .setUri(uri)
                .setOldController(this.controller)
                .build()
        setController(controller)
    }

    protected fun applyImageInfo(imageInfo: ImageInfo?) {
        imageInfo?.let {
            val aspectRatio = it.width.toFloat() / it.height
            aspectRatio?.let {
                setAspectRatio(it)
                // Example: an 800x400 image gives a ratio of 2.0, so the listener gets 800 / 2.0 =
                // 400.0.
                imageLoadedListener?.onImageLoaded(imageInfo.width / aspectRatio)
            }
        }
    }
}
