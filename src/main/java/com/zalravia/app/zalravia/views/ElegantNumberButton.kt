/*
 * Compound minus/number/plus control that keeps an integer inside a min–max range read from XML
 * attributes. initView runs once from init: it styles the inflated views and wires the buttons.
 * Each button click parses the displayed text, steps it by one and passes the result to
 * updateNumber. The number setter clamps the value and records the prior value in previousNumber,
 * which notifyListeners compares to decide whether the value-change callback fires. The click
 * callback fires on every button press, whether or not the value changed.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalravia.app.zalravia.R
import androidx.core.content.ContextCompat
import unnamed.ElegantNumberButtonBinding

class ElegantNumberButton(context: Context, private val attributes: AttributeSet?) : LinearLayout(context, attributes)  {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout;
     * it is declared above init, so it already exists when initView runs.
     */
    private var binding = ElegantNumberButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Passed as defStyleAttr to obtainStyledAttributes; zero means no theme default style is
     * looked up.
     */
    private val styleAttr = 0
    private var minValue = 0
    private var maxValue = 0
    /**
     * Value before the last assignment to number, used by notifyListeners to detect a change.
     */
    private var previousNumber = 0
    private var clickListener: ClickListener? = null
    private var valueChangeListener: ValueChangeListener? = null

    private var textColorStateList: ColorStateList? = null
    private var textColor = 0

    /**
     * Clamps into minValue..maxValue and redraws the text; for example, with range 1..5, assigning
     * 7 stores 5 and shows "5". previousNumber keeps the old field value, not the requested value.
     */
    var number: Int = 0
        set(value) {
            previousNumber = field
            field = value
            if (value > maxValue) {
                field = maxValue
            }
            if (field < minValue) {
                field = minValue
            }
            binding.numberText.setText(number.toString())
        }

    fun interface ClickListener {
        fun onClick(view: View)
    }

    /** Value operation interface */
    fun interface ValueChangeListener {
        /**
         * @param view    ElegantNumberButton
         * @param oldValue old value
         * @param newValue new value
         */
        fun onValueChange(view: ElegantNumberButton, oldValue: Int, newValue: Int)
    }

    init {
        initView()
    }

    private fun initView() {
        // load default colours
        val defaultTextColor = ContextCompat.getColor(context, R.color.light_gray)

        // load default background
        val drawable = ContextCompat.getDrawable(context, R.drawable.numberkeyboard)
        val typedArray =
            context.obtainStyledAttributes(
                attributes,
                R.styleable.ElegantNumberButton,
                styleAttr,
                0
            )
        // styleable indices: 0 background, 1 button text colours, 2 final number,
        // 3 initial number, 4 number text colour, 5 text size
        minValue = typedArray.getInt(3, 0)
        // Defaults to Int.MAX_VALUE, so an unset final number leaves the upper bound at the
        // largest Int.
        maxValue = typedArray.getInt(2, Int.MAX_VALUE)
        // The fallback of 13 is in pixels, because the size is applied with COMPLEX_UNIT_PX below.
        val textSize = typedArray.getDimensionPixelSize(5, 13)

        textColor =
            typedArray.getColor(4, defaultTextColor)
        textColorStateList = typedArray.getColorStateList(1)

        // if the background is null, we will use default background
        val mBackground = typedArray.getDrawable(0)

        val elegantLayout = findViewById<LinearLayout>(R.id.e_layout)

        binding.minusButton.setTextColor(textColorStateList)
        binding.plusButton.setTextColor(textColorStateList)
        binding.numberText.setTextColor(textColor)

        // apply size and background to views
        binding.minusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        binding.plusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        binding.numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // The attribute drawable wins; the numberkeyboard drawable is used only when none is set.
        elegantLayout.background = mBackground ?: drawable
        binding.numberText.setText(minValue.toString())
        number = minValue
        // Reset after the setter, which would otherwise have left previousNumber at the initial 0.
        previousNumber = minValue

        binding.minusButton.setOnClickListener(View.OnClickListener { v ->
            val number =
                this@ElegantNumberButton.binding.numberText.getText().toString().toInt() - 1
            updateNumber(number, true)
        })
        binding.plusButton.setOnClickListener(View.OnClickListener { v ->
            val number =
                this@ElegantNumberButton.binding.numberText.getText().toString().toInt() + 1
            updateNumber(number, true)
        })
        // Recycled last, after every attribute read above.
        typedArray.recycle()
    }

    /**
     * Only stores the bounds; the current number is not re-clamped until the next assignment.
     */
    fun setRange(minValue: Int, maxValue: Int) {
        this.minValue = minValue
        this.maxValue = maxValue
    }

    /**
     * Takes this class's ClickListener, an overload separate from View's setOnClickListener; the
     * listener runs from notifyListeners after each button press.
     */
    fun setOnClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    fun setOnValueChangeListener(
        valueChangeListener: ValueChangeListener?
    ) {
        this.valueChangeListener = valueChangeListener
    }

    private fun updateNumber(
        number: Int,
        shouldNotifyListeners: Boolean
    ) {
        this.number = number.toInt()
        // Each button is enabled unless the stepped value equals its bound; for example, with max
        // 5, stepping from 4 to 5 disables plus.
        binding.minusButton.isEnabled = number != minValue
        binding.plusButton.isEnabled = number != maxValue
        if (shouldNotifyListeners) {
            notifyListeners(this)
        }
    }

    /**
     * The click listener runs on every call, but the value listener runs only when the clamped
     * number differs from previousNumber; for example, pressing plus at max 5 gives 6, which is
     * clamped to 5, so no change callback fires.
     */
    private fun notifyListeners(elegantNumberButton: ElegantNumberButton) {
        if (clickListener != null) {
            clickListener!!.onClick(elegantNumberButton)
        }
        if (previousNumber != number && valueChangeListener != null) {
            valueChangeListener!!.onValueChange(
                elegantNumberButton,
                previousNumber,
                number
            )
        }
    }
}
