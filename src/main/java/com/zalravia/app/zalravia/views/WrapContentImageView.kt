/*
 * Loads an image URL with Coil into this view. When the load succeeds, it takes the drawable's
 * aspect ratio, writes it to the ConstraintLayout dimension ratio so the layout sizes the view,
 * and reports a height to an optional listener. Start, cancel and error do nothing, so on failure
 * the ratio stays unchanged and the listener is not called.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import unnamed.ImageLoadedListener

class WrapContentImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * When null, loads still update the layout ratio but report nothing.
     */
    var imageLoadedListener: ImageLoadedListener? = null

    fun loadUrl(url: String) {
        val imageLoader = context.imageLoader
        // target(this) lets Coil set the drawable on this view; the listener runs only after that
        // request finishes.
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                }

                override fun onCancel(request: ImageRequest) {
                }

                override fun onError(request: ImageRequest, error: ErrorResult) {
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    applyDrawable(result.drawable)
                }
            })
            .build()
        // enqueue returns immediately; the callbacks arrive later.
        imageLoader.enqueue(request)
    }

    private fun applyDrawable(image: Drawable?) {
        // A missing drawable leaves both the layout and the listener untouched.
        image ?: return
        // Width over height: 800 × 400 gives 2.0, written as "2.0". The ratio is applied only when
        // the parent is a ConstraintLayout.
        val ratio = image.intrinsicWidth.toFloat() / image.intrinsicHeight
        (layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "$ratio"

        // Calculate the image height from its intrinsic width and aspect ratio
        val newImageHeight = (image.intrinsicWidth / ratio)
        // Receives that height in the drawable's intrinsic pixels, not the view's laid-out height.
        imageLoadedListener?.onImageLoaded(newImageHeight)
    }
}
