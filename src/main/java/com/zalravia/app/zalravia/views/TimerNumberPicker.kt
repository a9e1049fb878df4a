/*
 * A NumberPicker whose text field is restyled as children are attached. Each addView override lets
 * NumberPicker add the child first, then applyStyle gives any EditText the roboto_slab font, a 20
 * sp size and eggshell_white text. Children of other types are left unchanged.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zalravia.core.R

class TimerNumberPicker
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NumberPicker(context, attrs, defStyleAttr) {
    private var typeface: Typeface? = null

    private fun applyStyle(view: View) {
        if (view is EditText) {
            // The font is loaded once and cached. If addView runs inside NumberPicker's own
            // constructor, this field's null initializer runs afterwards and clears the cache, so
            // the next styled child loads the font again.
            if (typeface == null) {
                typeface = ResourcesCompat.getFont(context, R.font.roboto_slab)
            }
            view.apply {
                this.typeface = this@TimerNumberPicker.typeface
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                setTextColor(
                    ContextCompat.getColor(this@TimerNumberPicker.context, R.color.eggshell_white)
                )
            }
        }
    }

    override fun addView(child: View) {
        super.addView(child)
        applyStyle(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        applyStyle(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        applyStyle(child)
    }
}
