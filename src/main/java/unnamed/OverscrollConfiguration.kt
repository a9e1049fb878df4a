package unnamed

import androidx.compose.foundation.layout.PaddingKt

/**
 * Configuration of the overscroll effect.
 *
 * @property glowColor color of the overscroll glow, defaults to 0xFF666666
 * @property drawPadding padding used when drawing the overscroll
 */
@wi2
class OverscrollConfiguration(
    val glowColor: Long = qo1.d(0xFF666666),
    val drawPadding: q77 = PaddingKt.c(0.0f, 0.0f, 3, null)
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverscrollConfiguration) return false

        // glowColor is compared through ko1.n, not ==, and hashed through ko1.t, keeping equals
        // and hashCode consistent.
        return ko1.n(glowColor, other.glowColor) && drawPadding == other.drawPadding
    }

    /**
     * Result is 31 times the colour hash plus the padding hash.
     */
    override fun hashCode(): Int = 31 * ko1.t(glowColor) + drawPadding.hashCode()

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=${ko1.u(glowColor)}, drawPadding=$drawPadding)"
}
