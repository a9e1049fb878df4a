/*
 * A number stepper: a LinearLayout with decrease and increase buttons around a text field that
 * shows the value. Each click reads the shown text, adds or subtracts one, and calls updateNumber.
 * updateNumber assigns number, which keeps the value within the min–max range and rewrites the
 * text. It then enables or disables the buttons at the bounds and, if asked, reports the old and
 * new value to the listener. The bounds come from the initialNumber and finalNumber attributes or
 * from setRange.
 */
package com.zalravia.core.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zalravia.core.ui.R
import com.zalravia.core.ui.databinding.ElegantNumberButtonBinding

/**
 * An Elegant Number Button used to input numbers.
 */
class ElegantNumberButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnClickListener

    // callback to send notification to listener
    private var valueChangeListener: OnValueChangeListener? = null
    private var attributeSet: AttributeSet? = attrs
    private var defStyleAttr: Int = defStyleAttr

    // minimum
    private var minNumber: Int = 0

    // maximum
    private var maxNumber: Int = Int.MAX_VALUE

    /**
     * This backing value is kept within minNumber..maxNumber by the number setter; init assigns it
     * directly without going through the setter.
     */
    private var currentNumber: Int = 0

    // current number; setting it remembers the previous one
    var number: Int
        get() = currentNumber
        set(value) {
            // The previous value is saved before clamping, so a request that clamps back to the
            // same value reports no change: with max 5 and current 5, setting 6 leaves both at 5.
            previousNumber = currentNumber
            currentNumber = value
            if (value > maxNumber) {
                //internal value must always be limited, otherwise it leads to inconequencies (internal vs number shown in textview)
                currentNumber = maxNumber
            }
            // The maximum is applied before the minimum, so if min is greater than max the minimum
            // wins: min 3, max 1, set 2 gives 1, then 3.
            if (currentNumber < minNumber) {
                currentNumber = minNumber
            }
            // The text must match currentNumber because the click handlers read the value back
            // from this text.
            binding.value.setText(currentNumber.toString())
        }

    // previous number
    private var previousNumber: Int = 0

    // colors
    private var textColor: Int = 0
    private var buttonTextColor: ColorStateList? = null

    private val binding = ElegantNumberButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private fun notifyValueChanged(view: View?) {
        // The listener is only called when a listener is set and the value actually changed.
        if (previousNumber != number && valueChangeListener != null) {
            valueChangeListener!!.onValueChange(this, previousNumber, number)
        }
    }

    fun updateNumber(number: Int, notifyListener: Boolean) {
        this.number = number
        // These checks use the clamped property value rather than the requested argument, which
        // shadows the property.
        binding.decrease.isEnabled = this.number != minNumber
        // The buttons are disabled at the bounds: with range 0..5, reaching 5 disables increase
        // and leaves decrease enabled.
        binding.increase.isEnabled = this.number != maxNumber
        if (notifyListener) {
            notifyValueChanged(this)
        }
    }

    /**
     * Listener interface for value changes
     */
    interface OnValueChangeListener {
        fun onValueChange(view: ElegantNumberButton?, oldValue: Int, newValue: Int)
    }

    init {

        // read predefined default values
        val resolvedColorDefault = ContextCompat.getColor(context, R.color.mushroom_grey)
        val resolvedBackgroundDefault =  ContextCompat.getDrawable(context, R.drawable.btn_material_background)
        // read custom values from attrs
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ElegantNumberButton, defStyleAttr, 0)
        // initialNumber sets the lower bound and finalNumber the upper bound.
        minNumber = typedArray.getInt(R.styleable.ElegantNumberButton_initialNumber, 0)
        maxNumber = typedArray.getInt(R.styleable.ElegantNumberButton_finalNumber, Int.MAX_VALUE)
        // The fallback of 13 is read as raw pixels, not sp.
        val textSize = typedArray.getDimensionPixelSize(R.styleable.ElegantNumberButton_textSize, 13)
        textColor = typedArray.getColor(R.styleable.ElegantNumberButton_textColor, resolvedColorDefault)
        buttonTextColor =typedArray.getColorStateList(R.styleable.ElegantNumberButton_buttonTextColor)
        val backgroundDrawable =typedArray.getDrawable(R.styleable.ElegantNumberButton_backgroundDrawable)

        // initialize values
        val layout = findViewById<LinearLayout>(R.id.layout)!!

        binding.decrease.setTextColor(buttonTextColor)
        binding.increase.setTextColor(buttonTextColor)
        binding.value.setTextColor(textColor)

        binding.decrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        binding.increase.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        binding.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        layout.background = if (backgroundDrawable != null) backgroundDrawable else resolvedBackgroundDefault
        // The value starts at the lower bound, with previousNumber equal to it, so the first
        // change reports minNumber as the old value.
        binding.value.setText(minNumber.toString())
        currentNumber = minNumber
        this.previousNumber = currentNumber

        // initialize listeners
        binding.decrease.setOnClickListener { view -> decrement(this, view) }

        binding.increase.setOnClickListener { view -> increment(this, view) }

        // recycle attrs for next time
        typedArray.recycle()
    }

    /**
     * The new bounds apply only from the next number assignment; the current value and button
     * states are left unchanged.
     */
    fun setRange(startingNumber: Int, endingNumber: Int) {
        minNumber = startingNumber
        maxNumber = endingNumber
    }

    fun setOnClickListener(onClickListener: OnClickListener?) { }

    fun setOnValueChangeListener(onValueChangeListener: OnValueChangeListener?) {
        valueChangeListener = onValueChangeListener
    }

    companion object {
        private fun decrement(button: ElegantNumberButton, view: View) {
            // Reading "3" from the text gives updateNumber(2, true), which clamps the value,
            // refreshes the buttons and notifies the listener.
            button.updateNumber(button.binding.value.getText().toString().toInt() -1, true)
        }
        private fun increment(button: ElegantNumberButton, view: View) {
            button.updateNumber(button.binding.value.getText().toString().toInt() +1, true)
        }
    }
}
