/*
 * A ConstraintLayout that inflates its banner layout into itself, exposes the binding, sends
 * button clicks to a plain Kotlin lambda and passes an image URI straight to the image view.
 */
package com.zalravia.mealplanner.onboarding.dietselection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.BannerBinding

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: BannerBinding = BannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call replaces the earlier listener, and the clicked View is not passed on to the
     * lambda.
     */
    fun setOnClickButtonListener(listener: () -> Unit) {
        binding.button.setOnClickListener {
            listener()
        }
    }

    fun setImageURI(uri: String?) {
        binding.image.setImageURI(uri)
    }
}
