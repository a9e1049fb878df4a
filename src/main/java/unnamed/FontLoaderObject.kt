package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * The app's fonts from `res/font` for the drawn views (`FontLoader.loadFont(context, R.font.roboto)`,
 * `TypefaceCache.getTypeface(context, R.font.roboto_bold)`): AndroidX's ResourcesCompat.getFont,
 * which caches each loaded font. Falls back to the default typeface when the font can't be loaded.
 * (`FontLoader.java` beside it is a copy of an AndroidX internal and stays out of the build.)
 */
object FontLoader {
    fun loadFont(context: Context, @FontRes id: Int): Typeface =
        ResourcesCompat.getFont(context, id) ?: Typeface.DEFAULT

    fun getTypeface(context: Context, @FontRes id: Int): Typeface = loadFont(context, id)

    /**
     * A font by the file name the older views name it ("RobotoSlab-Bold.ttf"): the app's font resource of that name
     * (`R.font.roboto_slab_bold`), or null where the app has no such font.
     */
    @JvmStatic
    fun getTypeface(context: Context, fileName: String): Typeface? {
        val name = fileName.substringBeforeLast('.').replace(Regex("([a-z])([A-Z])"), "$1_$2").replace('-', '_').lowercase()
        val id = context.resources.getIdentifier(name, "font", context.packageName)
        return if (id == 0) null else ResourcesCompat.getFont(context, id)
    }
}

typealias TypefaceCache = FontLoader
