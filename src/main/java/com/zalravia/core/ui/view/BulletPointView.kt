/*
 * A bullet-and-text row whose text and enabled state can come from the android:text and
 * android:enabled XML attributes. Both can also be set in code later.
 */
package com.zalravia.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalravia.core.ui.R
import com.zalravia.core.ui.databinding.BulletPointViewBinding

class BulletPointView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = BulletPointViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.BulletView, 0, 0
        ).apply {
            // If the text attribute is absent, the label is left as the layout inflated it.
            getText(R.styleable.BulletView_android_text)?.let { setText(it.toString()) }
            // Enabled defaults to true when the attribute is not given.
            setEnabled(getBoolean(R.styleable.BulletView_android_enabled, true))
            // The TypedArray is released once both values have been read.
            recycle()
        }
    }

    /**
     * The enabled state is forwarded to the bullet and text children so both can change their look
     * together.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.bullet.isEnabled = enabled
        binding.text.isEnabled = enabled
    }

    fun setText(title: String) {
        binding.text.text = title
    }

}
