/*
 * A ConstraintLayout that inflates the diet row layout into itself and exposes setters for the
 * title, description, image and a free label.
 */
package com.zalravia.mealplanner.onboarding.dietselection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import unnamed.DietBinding

class DietView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: DietBinding = DietBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setDescription(description: String) {
        binding.description.text = description
    }

    fun setImage(uri: String?) {
        // Coil loads the URI into the image view asynchronously.
        binding.image.load(uri)
    }

    fun setFreeLabelVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden label takes up no space.
        binding.freeLabel.visibility = if (visible) VISIBLE else GONE
    }

}
