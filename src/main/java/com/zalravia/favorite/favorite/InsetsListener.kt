package com.zalravia.favorite.favorite

import android.os.Build
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsListener(private val showSelection: Boolean, private val fragment: FavoritesFragment):
        OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var insets = insets
        // From API 30 the status and navigation bar insets are read by type. Older levels fall
        // back to the system window inset getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For the edge-to-edge layout, the system bar insets are applied as padding to the views
            val coreInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
            )
            val left = coreInsets.left
            val top = coreInsets.top
            val bottom = coreInsets.bottom
            // Only the top padding is replaced. The existing left, right and bottom padding is
            // kept, so repeated dispatches don't stack.
            fragment.binding.coordinator.setPadding(
                fragment.binding.coordinator.paddingLeft,
                top,
                fragment.binding.coordinator.paddingRight,
                fragment.binding.coordinator.paddingBottom
            )
            // The selection bar takes the bottom inset only while selection is active.
            if (fragment.selectionState.isActive()) {
                fragment.binding.llSelection.setPadding(
                    fragment.binding.llSelection.paddingLeft,
                    fragment.binding.llSelection.paddingTop,
                    fragment.binding.llSelection.paddingRight,
                    bottom
                )
            }
            // The bottom inset value is passed on, in pixels.
            fragment.setSelectedIndex(bottom)
        } else {
            // Apply the system window insets as a normal padding
            insets.systemWindowInsetLeft
            val insetTop = insets.systemWindowInsetTop
            insets.systemWindowInsetRight
            val insetBottom = insets.systemWindowInsetBottom
            fragment.binding.coordinator.setPadding(
                fragment.binding.coordinator.paddingLeft,
                insetTop,
                fragment.binding.coordinator.paddingRight,
                fragment.binding.coordinator.paddingBottom
            )
            if (fragment.selectionState.isActive()) {
                fragment.binding.llSelection.setPadding(
                    fragment.binding.llSelection.paddingLeft,
                    fragment.binding.llSelection.paddingTop,
                    fragment.binding.llSelection.paddingRight,
                    insetBottom
                )
            }
            fragment.setSelectedIndex(insetBottom)
            // Insets are consumed only on the older path and only with showSelection. On API 30+
            // they always return unconsumed, so child views still receive them.
            if (showSelection) {
                insets = insets.consumeSystemWindowInsets()
            }
        }
        return insets
    }
}
