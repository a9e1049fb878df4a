/*
 * Adapts an (Int) -> Unit lambda to ElegantNumberButton's listener, passing on only the new value.
 */
package com.zalravia.app.zalravia.fragments.info

import com.zalravia.core.ui.view.ElegantNumberButton

class CounterListener(private val function: (Int) -> Unit) : ElegantNumberButton.OnValueChangeListener {
    override fun onValueChange(view: ElegantNumberButton?, oldValue: Int, newValue: Int) {
        function.invoke(newValue)
    }
}
