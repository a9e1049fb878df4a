/*
 * Gives composables a TextMeasurer with a layout cache of maxSize entries, reused across
 * recompositions while its inputs stay the same.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextMeasurer

const val DefaultCacheSize = 8

@Composable
@ExperimentalTextApi
fun rememberCachedTextMeasurer(maxSize: Int = DefaultCacheSize): TextMeasurer {
    val fontFamilyResolver = LocalFontFamilyResolver.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current

    // remember is keyed on the font resolver, density, layout direction and maxSize. A change to
    // any of them, such as a new density, builds a fresh measurer and discards the old cache.
    // Otherwise the same instance is returned.
    return remember(fontFamilyResolver, density, layoutDirection, maxSize) {
        TextMeasurer(
            defaultFontFamilyResolver = fontFamilyResolver,
            defaultDensity = density,
            defaultLayoutDirection = layoutDirection,
            cacheSize = maxSize
        )
    }
}
