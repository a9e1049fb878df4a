package unnamed

import android.content.res.Resources

/**
 * Converts a size in dp to pixels at the display's density.
 */
fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * A size in dp as whole pixels at the display's density.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
