package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/** A drawable resource as the views and adapters load it (AndroidX ContextCompat / ResourcesCompat). */
object DrawableHelper {
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun getDrawable(resources: Resources, @DrawableRes id: Int): Drawable? = ResourcesCompat.getDrawable(resources, id, null)
}
