/*
 * Groups the design tokens for an app bar. Its colours, shape and typography are given as Material
 * key tokens rather than concrete values, and its sizes are computed once.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens

object AppBarTokens {
  val surfaceColor = ColorSchemeKeyTokens.Surface
  val containerElevation: Float = z03.a.a()
  val containerSize: Float = nv2.k(112.0f)
  val containerShape = ShapeKeyTokens.CornerNone
  val surfaceTintColor = ColorSchemeKeyTokens.SurfaceTint
  val onSurfaceColor = ColorSchemeKeyTokens.OnSurface
  val headlineTypography = TypographyKeyTokens.HeadlineSmall
  /**
   * Icons reuse the on-surface colour role, so changing onSurfaceColor also changes icon colour.
   */
  val iconColor = onSurfaceColor
  val iconSize: Float = nv2.k(24.0f)
  val onSurfaceVariantColor = ColorSchemeKeyTokens.OnSurfaceVariant
  val leadingIconSize: Float = nv2.k(24.0f)
}
