/*
 * A compound button whose toggle can be made one-way.
 */
package com.zalravia.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

open class FilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompoundButton(context, attrs, defStyleAttr) {
    var index = 0
    var uncheckable = false

    override fun toggle() {
        // With uncheckable true, a toggle always leaves the button checked; otherwise it flips.
        isChecked = uncheckable || !isChecked
    }
}
