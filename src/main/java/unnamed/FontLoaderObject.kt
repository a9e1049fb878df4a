package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * The app's fonts from `res/font` for the drawn views (`FontLoader.loadFont(context, R.font.roboto)`,
 * `TypefaceCache.getTypeface(context, R.font.roboto_bold)`): AndroidX's ResourcesCompat.getFont,
 * which caches each loaded font. Falls back to the default typeface when the font can't be loaded.
 * Written from those callers (the helper was missing; `FontLoader.java` beside it is a copy of an
 * AndroidX internal and stays out of the build).
 */
object FontLoader {
    fun loadFont(context: Context, @FontRes id: Int): Typeface =
        ResourcesCompat.getFont(context, id) ?: Typeface.DEFAULT

    fun getTypeface(context: Context, @FontRes id: Int): Typeface = loadFont(context, id)
}

typealias TypefaceCache = FontLoader
