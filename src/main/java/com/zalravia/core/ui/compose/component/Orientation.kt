/*
 * Closed choice of axis, vertical or horizontal, along which Scale grows its fill.
 */
package com.zalravia.core.ui.compose.component

sealed class Orientation {
    data object Vertical: Orientation()
    data object Horizontal: Orientation()
}
