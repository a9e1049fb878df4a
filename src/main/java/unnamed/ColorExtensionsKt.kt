package unnamed

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour value of a colour resource, for this context's theme.
 */
fun Context.resolveColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)
