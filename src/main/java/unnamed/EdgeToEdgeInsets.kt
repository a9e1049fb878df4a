package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Edge-to-edge screens: the view keeps clear of the system bars by adding their insets to the
 * padding it was laid out with (`binding.holder.applyInsets()`, `EdgeToEdgeInsets.applyTo(view)`).
 * The padding is recomputed from the original
 * values on each dispatch, so repeated insets don't add up.
 */
object EdgeToEdgeInsets {
    fun applyInsets(view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun applyTo(view: View) = applyInsets(view)
}

fun View.applyInsets() = EdgeToEdgeInsets.applyInsets(this)
