/*
 * Declares one call that shows a navigation bar, with a default duration of 200 and an empty
 * callback for when it is shown.
 */
package com.zalravia.core.presentation

interface BottomNavigationControls {
    fun showNavigationBar(
        duration: Long = 200L,
        onShow: () -> Unit = {},
    )
}
