package unnamed

import android.graphics.Color

object ColorTools {
    /**
     * Scales each colour channel by 0.8 and keeps alpha, e.g. a red channel of 128 becomes 102.
     */
    fun darken(color: Int): Int {
        val factor = 0.8f
        return Color.argb(
            Color.alpha(color),
            (Color.red(color) * factor).toInt(),
            (Color.green(color) * factor).toInt(),
            (Color.blue(color) * factor).toInt()
        )
    }
}
