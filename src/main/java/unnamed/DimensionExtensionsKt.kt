package unnamed

import android.content.res.Resources

/**
 * Converts a size in dp to pixels at the display's density.
 */
fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density
