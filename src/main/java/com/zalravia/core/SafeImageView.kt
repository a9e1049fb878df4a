/*
 * Extends AppCompatImageView so its image can be set from a layout attribute, with a fallback
 * drawable. Any OutOfMemoryError or Exception from setting a resource is caught and printed
 * instead of propagating.
 */
package com.zalravia.core

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SafeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SafeImageView)
        try {
            // When the attribute is absent, R.drawable.empty is used. The call goes through the
            // overridden setImageResource below.
            setImageResource(typedArray.getResourceId(R.styleable.SafeImageView_image, R.drawable.empty))
        } finally {
            // Recycled in finally so the typed array is released whatever happens while setting
            // the image.
            typedArray.recycle()
        }
    }

    override fun setImageResource(resId: Int) {
        try {
            super.setImageResource(resId)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
