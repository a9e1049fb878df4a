/*
 * Sizes content to its minimum or maximum intrinsic height, as the size field chooses. F2 measures
 * that height at the incoming max width and returns it as fixed-height constraints. B and v answer
 * intrinsic queries with that same height, and G2 returns enforceIncoming. Both fields can be
 * changed in place through the setters.
 */
package unnamed

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.IntrinsicSizeModifier
import androidx.compose.ui.layout.h

internal class IntrinsicSizeModifierImpl(
    private var size: IntrinsicSize,
    private var enforceIncoming: Boolean,
) :
    IntrinsicSizeModifier() {
    override fun IntrinsicsScope.B(
        measurable: IntrinsicsMeasurable,
        width: Int
    ): Int {
        return if (size === IntrinsicSize.Min) measurable.minIntrinsicHeight(width) else measurable.maxIntrinsicHeight(width)
    }

    override fun h.F2(
        measurable: LayoutMeasurable,
        constraints: Long
    ): Long {
        // Negative intrinsic heights are clamped to 0, so the fixed height is never negative.
        val constrains = if (size === IntrinsicSize.Min) {
            measurable.minIntrinsicHeight(LayoutConstraints.maxWidth(constraints))
        } else {
            measurable.maxIntrinsicHeight(LayoutConstraints.maxWidth(constraints))
        }.coerceAtLeast(0)
        return LayoutConstraints.fixedHeight(constrains)
    }

    override fun IntrinsicsScope.v(
        measurable: IntrinsicsMeasurable,
        width: Int
    ): Int {
        return if (size === IntrinsicSize.Min) measurable.minIntrinsicHeight(width) else measurable.maxIntrinsicHeight(width)
    }

    override fun G2(): Boolean = enforceIncoming

    fun setEnforceIncoming(value: Boolean) {
        enforceIncoming = value
    }

    fun setSize(value: IntrinsicSize) {
        size = value
    }
}
