/*
 * Measures the pixel size of text laid out as one Compose Paragraph, clipped to maxLines. By
 * default it measures ten capital H characters on a single line.
 */
package unnamed

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

val sampleText = "H".repeat(10)

internal fun measureTextSize(
    style: TextStyle,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    text: String = sampleText,
    maxLines: Int = 1
): IntSize {
    // Constraints() sets no width limit, so lines never wrap, and maxLines only cuts text at
    // explicit line breaks.
    val paragraph = Paragraph(
        text = text,
        style = style,
        constraints = Constraints(),
        density = density,
        fontFamilyResolver = fontFamilyResolver,
        spanStyles = emptyList(),
        maxLines = maxLines,
        overflow = TextOverflow.Clip
    )
    // Width comes from paragraph.b() and height from the paragraph's height, and both are turned
    // into integers by toIntPx.
    return IntSize(
        toIntPx(paragraph.b()),
        toIntPx(paragraph.height)
    )
}
