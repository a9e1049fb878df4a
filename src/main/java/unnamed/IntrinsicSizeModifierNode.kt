/*
 * Gives Modifier nodes a base that answers each of four intrinsic-size queries by forwarding it
 * unchanged to the given measurable, passing the width or height straight through. A subclass
 * keeps this pass-through for any query it does not override.
 */
package unnamed

import androidx.compose.ui.Modifier

abstract class IntrinsicSizeModifierNode :
    Modifier.Node(),
    androidx.compose.ui.node.b {
    override fun IntrinsicMeasureScope.B(
        measurable: IntrinsicMeasurable,
        width: Int,
    ): Int = measurable.S(width)

    override fun IntrinsicMeasureScope.F(
        measurable: IntrinsicMeasurable,
        height: Int,
    ): Int = measurable.f0(height)

    override fun IntrinsicMeasureScope.o(
        measurable: IntrinsicMeasurable,
        height: Int,
    ): Int = measurable.e0(height)

    override fun IntrinsicMeasureScope.v(
        measurable: IntrinsicMeasurable,
        width: Int,
    ): Int = measurable.v(width)
}
