/*
 * A layout with an image and a text label. loadImage sizes the image view in pixels and then
 * queues a Coil request that applies ImageTransformation. A fallback drawable is used both while
 * loading and on error. Disabling the view dims the image and disables the text.
 */
package com.zalravia.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import coil.imageLoader
import coil.request.ImageRequest
import com.zalravia.core.ui.R
import com.zalravia.core.ui.databinding.CoilTextViewBinding
import unnamed.ImageTransformation

class CoilTextView : ConstraintLayout {

    /**
     * The binding is inflated while the property is initialised, which happens during
     * construction, so binding is ready before any method call.
     */
    var binding: CoilTextViewBinding = CoilTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    fun loadImage(url: String, widthPx: Int, heightPx: Int, fallbackImageRes: Int) {
        var layoutParams = binding.image.layoutParams
        layoutParams.height = heightPx
        layoutParams.width = widthPx
        // Assigning the layout params back makes the new width and height take effect before the
        // image arrives.
        binding.image.layoutParams = layoutParams

        // -1 means the caller gave no fallback, so placeholder_square is used; any other value is
        // treated as a drawable resource id.
        @DrawableRes val fallback = if (fallbackImageRes == -1) R.drawable.placeholder_square else fallbackImageRes
        binding.image.context.imageLoader.enqueue(
            ImageRequest.Builder(binding.image.context).data(url).target(binding.image)
                .transformations(ImageTransformation()).placeholder(fallback).error(fallback).build()
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled image is drawn at half opacity, for example alpha 0.5 instead of 1.0.
        binding.image.alpha = if (enabled) 1.0f else 0.5f
        binding.text.isEnabled = enabled
    }

    fun setText(text: String) {
        binding.text.text = text
    }
}
