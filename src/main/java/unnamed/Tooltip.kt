package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A coach-mark bubble next to a view of the screen (the recipe detail's tooltips): the text in a
 * rounded bubble below the anchor (or above it with [belowAnchor] false), dismissed by a tap. A
 * premium tooltip is drawn in the accent colour; [isLast] and [alignEnd] place it at the end of
 * the anchor (the last item of a row, a floating button at the screen's edge).
 */
class Tooltip(
    private val context: Context,
    private val anchor: View,
    private val text: String,
    private val belowAnchor: Boolean = true,
    private val isPremium: Boolean = false,
    private val isLast: Boolean = false,
    private val alignEnd: Boolean = false,
    /** The flipper tab's bubble at the profile icon (it ends at the icon's end, like [alignEnd]). */
    private val isProfile: Boolean = false,
    /** Draws a small pointer above the bubble, towards the anchor. */
    private val showArrow: Boolean = false,
    /** Called once the bubble is closed. */
    private val onDismiss: () -> Unit = {},
) {
    private var popup: PopupWindow? = null

    fun show() {
        // A detached anchor has no window to show the popup in.
        if (anchor.windowToken == null) return
        val density = context.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val label = TextView(context).apply {
            text = if (showArrow) "\u25B2\n" + this@Tooltip.text else this@Tooltip.text
            setTextColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                setColor(if (isPremium) Color.parseColor("#FFE2574C") else Color.parseColor("#FF2B2B2B"))
            }
        }
        val window = PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.isOutsideTouchable = true
        label.setOnClickListener { window.dismiss() }
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        window.setOnDismissListener { onDismiss() }
        val xOffset = if (isLast || alignEnd || isProfile) anchor.width - label.measuredWidth else 0
        val yOffset = if (belowAnchor) 0 else -(anchor.height + label.measuredHeight)
        window.showAsDropDown(anchor, xOffset, yOffset, Gravity.START)
        popup = window
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    /**
     * Shows the bubble [dy] dp below the anchor, or, with [y] (a screen position, the top of the
     * bottom navigation bar), with its bottom [dy] dp above that position over the anchor.
     */
    fun show(dy: Int, y: Int? = null) {
        if (anchor.windowToken == null) return
        val density = context.resources.displayMetrics.density
        show()
        val window = popup ?: return
        val label = window.contentView
        if (y == null) {
            val xOffset = if (isProfile || isLast || alignEnd) anchor.width - label.measuredWidth else 0
            window.update(anchor, xOffset, (dy * density).toInt(), -1, -1)
        } else {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            // Moved from below the anchor to above the bar: the first placement is not a close.
            window.setOnDismissListener(null)
            window.dismiss()
            window.setOnDismissListener { onDismiss() }
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                y - label.measuredHeight - (dy * density).toInt())
        }
    }
}
