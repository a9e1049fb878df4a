/*
 * Compound button whose toggle flips the checked state, except that with uncheckable set toggling
 * always leaves it checked; index is only stored.
 */
package com.zalravia.favorite

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

open class FilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompoundButton(context, attrs, defStyleAttr) {

    var uncheckable: Boolean = false

    var index: Int = 0

    override fun toggle() {
        isChecked = uncheckable || !isChecked
    }
}
