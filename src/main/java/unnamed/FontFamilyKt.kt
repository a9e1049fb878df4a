/*
 * Turns the given fonts into a list through fontListOf and wraps that list in a
 * FontListFontFamily.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily

/**
 * Creates a [FontFamily] with given [Font]s.
 */
fun fontFamily(vararg fonts: Font): FontFamily {
    val resolved = fonts.fontListOf()
    return FontListFontFamily(resolved)
}
