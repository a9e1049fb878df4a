/*
 * Shows an image and a text label together in a ConstraintLayout inflated from a view binding.
 * loadImage sizes the image view and then starts the load. setEnabled dims the image and passes
 * the enabled state on to the label.
 */
package com.zalravia.core

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.FrescoTextViewBinding

class FrescoTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    var binding: FrescoTextViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as children of this view.
        binding = FrescoTextViewBinding.inflate(inflater, this, true)
    }

    /**
     * width and height go straight into layout params, so they are pixels or a LayoutParams
     * constant. A fallbackImageRes of -1 means no failure image is set.
     */
    fun loadImage(url: String, width: Int, height: Int, fallbackImageRes: Int = -1) {
        val layoutParams = binding.imageView.layoutParams
        layoutParams.height = height
        layoutParams.width = width
        binding.imageView.layoutParams = layoutParams
        if (fallbackImageRes != -1) {
            binding.imageView.hierarchy.setFailureImage(fallbackImageRes)
        }
        binding.imageView.setImageURI(url)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Alpha 128 of 255 shows the image at about half opacity while disabled.
        binding.imageView.hierarchy.topLevelDrawable.setAlpha(if (enabled) 255 else 128)
        binding.textView.setEnabled(enabled)
    }

    fun setText(text: String) {
        binding.textView.setText(text)
    }

}
