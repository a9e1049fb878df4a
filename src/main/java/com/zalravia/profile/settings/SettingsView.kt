/*
 * A settings row view that inflates its own layout with a title, an icon, optional left and right
 * buttons, an info label, a timer, a counter, a subtitle and a switch. At construction it hides
 * the optional widgets and then applies XML attributes, which can reveal the buttons and the
 * switch again. Afterwards callers reveal the info label, counter, subtitle or timer through their
 * setters and attach click or value callbacks separately. The icon spin uses one shared animation
 * that startRotation attaches and stopRotation clears.
 */
package com.zalravia.profile.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalravia.core.ui.view.ElegantNumberButton
import com.zalravia.profile.R
import unnamed.SettingsViewBinding

class SettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var binding: SettingsViewBinding

    /**
     * Built only on the first startRotation call, and the same instance is reused on every later
     * start.
     */
    private val rotateAnimation by lazy { createRotateAnimation() }

    init {
        binding = SettingsViewBinding.inflate(LayoutInflater.from(context), this, true)

        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SettingsView,
            0, 0
        )

        with(binding) {
            // Hiding happens before the attributes are read, so the button setters below can make
            // their button visible again.
            btnLeft.visibility = View.GONE
            btnRight.visibility = View.GONE
            choice.visibility = View.GONE
            timer.visibility = View.GONE
            buttonCounter.visibility = View.GONE
            // The range is set once here; setCounterValue does not change it.
            buttonCounter.setRange(1, 12)
        }

        // The android:text attribute goes to the title.
        attributes.getText(R.styleable.SettingsView_android_text)?.let { text ->
            setText(text.toString())
        }
        attributes.getDrawable(R.styleable.SettingsView_android_drawable)?.let { drawable ->
            setDrawable(drawable)
        }

        // An empty attribute string leaves the button hidden, because setLeftButtonText ties
        // visibility to non-empty text.
        attributes.getText(R.styleable.SettingsView_leftBtnText)?.let { text ->
            setLeftButtonText(text.toString())
        }

        attributes.getText(R.styleable.SettingsView_rightBtnText)?.let { text ->
            setRightButtonText(text.toString())
        }

        // The switch is only ever made visible here; when the flag is false, its visibility stays
        // as the layout defines it.
        if (attributes.getBoolean(R.styleable.SettingsView_isSwitchMaterial, false)) {
            binding.switchMaterial.visibility = View.VISIBLE
        }
        // This must come after every attribute read, because the typed array cannot be used once
        // it is recycled.
        attributes.recycle()
    }

    private fun setDrawable(drawable: Drawable) {
        binding.icon.setImageDrawable(drawable)
    }

    private fun setLeftButtonText(text: String) {
        // For example, "" keeps the button GONE, while "Edit" shows it with that label.
        val isNotEmpty = text.isNotEmpty()
        binding.btnLeft.visibility = if (isNotEmpty) View.VISIBLE else View.GONE
        binding.btnLeft.text = text
    }

    private fun setRightButtonText(text: String) {
        val isNotEmpty = text.isNotEmpty()
        binding.btnRight.visibility = if (isNotEmpty) View.VISIBLE else View.GONE
        binding.btnRight.text = text
    }

    fun stopRotation() {
        // This detaches the shared animation, and startRotation can attach the same instance again
        // later.
        binding.icon.clearAnimation()
    }

    fun startRotation() {
        // The animation repeats without end, so the icon keeps spinning until stopRotation is
        // called.
        binding.icon.animation = rotateAnimation
    }

    fun setCounterValue(portion: Int) {
        // Setting a value is the only way the counter becomes visible.
        binding.buttonCounter.visibility = View.VISIBLE
        binding.buttonCounter.updateNumber(portion, false)
    }

    fun setCounterValueChange(onValueChange: (Int) -> Unit) {
        // This replaces any earlier listener, and only the new value is passed to the callback.
        binding.buttonCounter.setOnValueChangeListener(object : ElegantNumberButton.OnValueChangeListener {
            override fun onValueChange(view: ElegantNumberButton?, oldValue: Int, newValue: Int) {
                onValueChange(newValue)
            }
        })
    }

    fun setInfo(info: String) {
        binding.choice.visibility = View.VISIBLE
        binding.choice.text = info
    }

    fun setLeftButtonOnClickListener(onClick: () -> Unit) {
        binding.btnLeft.setOnClickListener { onClick() }
    }

    /**
     * The selected state is independent of the click listener, so callers must set it themselves
     * after a click.
     */
    fun setLeftSelected(selected: Boolean) {
        binding.btnLeft.isSelected = selected
    }

    fun setOnCheckedMaterialListener(onCheckedMaterialListener: View.OnClickListener) {
        binding.switchMaterial.setOnClickListener(onCheckedMaterialListener)
    }

    fun setRightButtonOnClickListener(onClick: () -> Unit) {
        binding.btnRight.setOnClickListener { onClick() }
    }

    fun setRightSelected(selected: Boolean) {
        binding.btnRight.isSelected = selected
    }

    fun setSubtitle(text: String) {
        binding.subtitle.text = text
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setSwitchMaterialSelection(isSelected: Boolean) {
        // This is a click listener, so changing the checked state here in code does not call the
        // listener from setOnCheckedMaterialListener.
        binding.switchMaterial.isChecked = isSelected
    }

    fun setText(text: String) {
        binding.title.text = text
    }

    fun setTimerOnClickListener(onClick: () -> Unit) {
        binding.timer.setOnClickListener { onClick() }
    }

    fun setTimerText(text: String) {
        binding.timer.text = text
    }

    fun setTimerVisibility(isVisible: Boolean) {
        // The timer is hidden at construction, and this method is the only way to show it.
        binding.timer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The animation turns from 0 to 359 degrees around the view's center (0.5 of its width and
         * height), taking 1000 ms per turn.
         */
        private fun createRotateAnimation(): RotateAnimation = RotateAnimation(
            0f, 359f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
        }
    }
}
