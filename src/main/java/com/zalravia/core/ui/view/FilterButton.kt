/*
 * A CompoundButton whose toggle can be disabled or made check-only. It also carries an index field
 * for callers.
 */
package com.zalravia.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

open class FilterButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CompoundButton(context, attrs, defStyleAttr) {
    var index: Int = 0
    var uncheckable: Boolean = false
    var toggleable: Boolean = true

    override fun toggle() {
        if (toggleable) {
            // With uncheckable set, a toggle only checks the button; otherwise it flips the
            // checked state.
            isChecked = uncheckable || !isChecked
        }
    }
}
