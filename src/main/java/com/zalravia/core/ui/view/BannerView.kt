/*
 * A banner layout made of an image and a button. The image loads asynchronously from a URI string,
 * and button clicks are passed on to a caller-supplied function.
 */
package com.zalravia.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.imageLoader
import coil.request.ImageRequest
import com.zalravia.core.ui.databinding.BannerViewBinding

class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = BannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setImageURI(uri: String?) {
        // The request is only queued, so the image appears in the view once Coil finishes loading
        // it.
        binding.imageView.context.imageLoader.enqueue(ImageRequest.Builder(binding.imageView.context).data(uri).target(binding.imageView).build())
    }

    fun setOnClickButtonListener(listener: () -> Unit) {
        binding.button.setOnClickListener { listener() }
    }
}
