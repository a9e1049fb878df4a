/*
 * Adds a layout direction to DensityScope, and mirroring defaults to false.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface LayoutDirectionHolder : DensityScope {
    fun getLayoutDirection(): LayoutDirection
    fun isMirrored(): Boolean = false
}
