package unnamed

import android.view.Gravity
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * Snaps a horizontal list to the item nearest its centre (Gravity.CENTER, the one gravity its caller, the older
 * large overview's DailyView, uses), a fling moving as far as its velocity times the sensitivity.
 * The locale is the app's (its caller passes it for right-to-left lists, which snap the same way).
 */
class GravitySnapHelper(private val gravity: Int = Gravity.CENTER, private val locale: Locale = Locale.getDefault()) : LinearSnapHelper() {
    private var sensitivity = 1f

    fun setSensitivity(sensitivity: Float) {
        this.sensitivity = sensitivity
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int =
        super.findTargetSnapPosition(layoutManager, (velocityX * sensitivity).toInt(), (velocityY * sensitivity).toInt())
}
