package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * AndroidX's ContextCompat under the names the views and adapters call it by
 * (`ContextColors.getColor(context, R.color.x)`, `ContextColorResolver.getDrawable(...)`).
 */
typealias ContextColors = ContextCompat

typealias ContextColorResolver = ContextCompat

typealias DrawableResolver = ContextCompat

/**
 * Colours and drawables from resources, as the adapters and fragments call them:
 * ContextCompat's getColor/getDrawable, and resolveColor for the colour of a resource id.
 */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun resolveColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
