package com.zalravia.core.ui.compose.component

/**
 * Picks the axis the Scale fill grows along; the other stays full.
 */
sealed class Orientation2 {
    data object Vertical: Orientation2()
    data object Horizontal: Orientation2()
}
