/*
 * A custom option row that inflates its layout into itself and fills the title, description and
 * image from XML attributes. It shows a lock icon beside the title when the lock attribute is set,
 * and setLock can toggle that icon later.
 */
package com.zalravia.mealplanner.options

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalravia.core.R
import unnamed.MealPlannerOptionBinding

internal class MealPlannerOptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var binding: MealPlannerOptionBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        // attachToParent true makes the inflated views children of this ConstraintLayout.
        binding = MealPlannerOptionBinding.inflate(layoutInflater, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.MealPlannerOptionView, 0, 0)

        // Falls back to 0 when the src attribute is absent.
        val imageResId = a.getResourceId(R.styleable.MealPlannerOptionView_src, 0)
        val title = a.getString(R.styleable.MealPlannerOptionView_title)
        val description = a.getString(R.styleable.MealPlannerOptionView_description)
        val isLocked = a.getBoolean(R.styleable.MealPlannerOptionView_lock, false)

        binding.titleView.text = title
        setLock(isLocked)

        binding.descriptionView.text = description
        binding.imageView.setImageResource(imageResId)
        // Recycled only after every attribute read, because the typed array must not be used
        // afterwards.
        a.recycle()

    }

    /**
     * Puts the lock drawable to the left of the title text. A resource id of 0 means no drawable,
     * so unlocking removes the icon.
     */
    fun setLock(locked: Boolean) {
        binding.titleView.setCompoundDrawablesWithIntrinsicBounds(
            if (locked) R.drawable.ic_lock_24px else 0 /* left */,
            0 /* top */,
            0 /* right */,
            0 /* bottom */
        )
    }

}
