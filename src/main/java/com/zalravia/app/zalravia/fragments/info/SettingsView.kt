/*
 * A reusable settings row built from SettingsViewBinding, configured from XML attributes when it
 * is inflated and by public setters afterwards. The optional controls (side buttons, info text,
 * timer, counter) start hidden, and a control becomes visible only when an attribute or a setter
 * gives it content. Click and value listeners supplied by callers are attached straight to the
 * bound child views.
 */
package com.zalravia.app.zalravia.fragments.info

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.databinding.SettingsViewBinding

class SettingsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in initialize, which init calls, so it is ready before any caller can use the view.
     */
    lateinit var binding: SettingsViewBinding

    /**
     * The class declares only the XML inflation constructor, so attrs is never null here.
     */
    init {
        initialize(attrs)
    }

    fun initialize(attrs: AttributeSet) {
        // Passing true attaches the inflated layout's views as children of this ConstraintLayout.
        binding = SettingsViewBinding.inflate(LayoutInflater.from(context), this, true)
        val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SettingsView, 0, 0)

        // Hidden up front; the attribute handling below and the setters reveal each control only
        // when it has content.
        binding.btnLeft.visibility = View.GONE
        binding.btnRight.visibility = View.GONE
        binding.choice.visibility = View.GONE
        binding.timer.visibility = View.GONE
        binding.buttonCounter.visibility = View.GONE
        binding.buttonCounter.setRange(1, 12)

        // Indices refer to the attributes of R.styleable.SettingsView
        a.getText(0)?.let {
            setText(it.toString())
        }

        a.getDrawable(1)?.let {
            setDrawable(it)
        }

        // An empty attribute string leaves the button GONE, through setLeftButtonText; the right
        // button at index 4 behaves the same way.
        a.getText(3)?.let {
            setLeftButtonText(it.toString())
        }

        a.getText(4)?.let {
            setRightButtonText(it.toString())
        }

        // The switch is shown only when this boolean attribute is true, and it defaults to false;
        // nothing in this class hides it again.
        if (a.getBoolean(2, false)) {
            binding.switchMaterial.visibility = View.VISIBLE
        }
        // Must come after every read above, because the TypedArray cannot be used once it is
        // recycled.
        a.recycle()
    }

    private fun setLeftButtonText(text: String) {
        binding.btnLeft.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.btnLeft.text = text
    }

    private fun setRightButtonText(text: String) {
        binding.btnRight.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.btnRight.text = text
    }

    fun setLeftButtonOnClickListener(clickListener: () -> Unit) {
        binding.btnLeft.setOnClickListener { clickListener() }
    }

    fun setRightButtonOnClickListener(clickListener: () -> Unit) {
        binding.btnRight.setOnClickListener { clickListener() }
    }

    private fun setText(text: String) {
        this.binding.title.text = text
    }

    private fun setDrawable(drawable: Drawable) {
        binding.image.setImageDrawable(drawable)
    }

    fun setLeftSelected(selected: Boolean) {
        binding.btnLeft.isSelected = selected
    }

    fun setRightSelected(selected: Boolean) {
        binding.btnRight.isSelected = selected
    }

    /**
     * Reveals the info text; no method here hides it again.
     */
    fun setInfo(info: String) {
        binding.choice.visibility = View.VISIBLE
        binding.choice.text = info
    }

    fun setInfo(infoResId: Int) {
        binding.choice.visibility = View.VISIBLE
        binding.choice.text = context.getText(infoResId)
    }

    fun setSubtitle(text: String) {
        binding.subtitle.text = text
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setTimerVisibility(show: Boolean) {
        binding.timer.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTimerOnClickListener(clickListener: () -> Unit) {
        binding.timer.setOnClickListener { clickListener() }
    }

    fun setTimerText(text: String) {
        this.binding.timer.text = text
    }

    /**
     * The first value set also reveals the counter, which initialize hid.
     */
    fun setCounterValue(value: Int) {
        binding.buttonCounter.visibility = View.VISIBLE
        binding.buttonCounter.updateNumber(value, false)
    }

    /**
     * Each call wraps the lambda in a new CounterListener, so the caller sees only the new value.
     */
    fun setCounterValueChange(listener: (Int) -> Unit) {
        binding.buttonCounter.setOnValueChangeListener(CounterListener(listener))
    }

    fun setSwitchMaterialSelection(selected: Boolean) {
        binding.switchMaterial.isChecked = selected
    }

    /**
     * This registers a click listener, not a checked-change listener, so it fires on user taps and
     * not on setSwitchMaterialSelection.
     */
    fun setOnCheckedMaterialListener(listener: View.OnClickListener) {
        binding.switchMaterial.setOnClickListener(listener)
    }
}
