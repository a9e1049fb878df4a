/*
 * Provides one checkable option card that inflates its own layout and sets its title and icon from
 * XML attributes. Checking also sets isSelected and adds state_checked to the drawable state, so a
 * state-aware background can show the choice. A touch anywhere on the card toggles it.
 */
package com.zalravia.mealplanner.surpriseme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalravia.mealplanner.R
import unnamed.SurpriseMeOptionBinding

class SurpriseMeOptionView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), Checkable {

    /**
     * Set in init through applyAttributes, before any other member can use it.
     */
    lateinit var binding: SurpriseMeOptionBinding

    private var checked: Boolean = false

    private val checkedState = intArrayOf(android.R.attr.state_checked)

    init {
        applyAttributes(attrs)
    }

    /**
     * Calls with an unchanged value do nothing. Setting isSelected refreshes the drawable state,
     * which runs onCreateDrawableState again with the new checked value.
     */
    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            isSelected = checked
            val background = binding.root.background
        }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        setChecked(!checked)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        binding = SurpriseMeOptionBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(attrs, R.styleable.SurpriseMeOptionView, 0, 0).apply {
            val titleStringId = getResourceId(R.styleable.SurpriseMeOptionView_surpriseOptionTitle, 0)
            val iconRes = getResourceId(R.styleable.SurpriseMeOptionView_surpriseOptionIconSrc, 0)

            binding.title.text = context.getText(titleStringId)
            binding.icon.setImageResource(iconRes)
            // The typed array is recycled only after both resource ids have been read.
            recycle()

            isClickable = true
            isFocusable = true
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so that state_checked can be merged in without growing the
        // array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) View.mergeDrawableStates(drawableState, checkedState)
        return drawableState
    }

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Passes the current states, checked included, to the background and redraws the view.
        val d = background
        d?.let {
            it.state = drawableState
            invalidate()
        }
    }

    // Intercept all touches so the whole option reacts as one checkable view
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // A clickable view's onTouchEvent normally consumes touches, so child views get none and
        // the card handles each touch itself.
        return onTouchEvent(motionEvent)
    }

    override fun performClick(): Boolean {
        // Toggles before super calls any click listener, so the listener sees the new checked
        // value.
        toggle()
        return super.performClick()
    }
}
