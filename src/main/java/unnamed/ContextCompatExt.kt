package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The colour of a resource id, in the context's theme. */
fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

/** The drawable of a resource id, or null where it cannot be loaded. */
fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)
