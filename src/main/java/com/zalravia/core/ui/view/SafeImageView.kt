/*
 * An image view that catches errors thrown while setting a drawable resource. It also loads its
 * first image from the image XML attribute.
 */
package com.zalravia.core.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zalravia.core.ui.R

class SafeImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    override fun setImageResource(resId: Int) {
        // If this throws OutOfMemoryError or any Exception, the stack trace is printed and no
        // exception reaches the caller.
        try {
            super.setImageResource(resId)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.SafeImageView
        )
        try {
            // When the image attribute is absent, the drawable named empty is used.
            setImageResource(
                a.getResourceId(
                    R.styleable.SafeImageView_image, R.drawable.empty
                )
            )
        } finally {
            // The finally block releases the TypedArray even when something thrown escapes
            // setImageResource.
            a.recycle()
        }
    }
}
