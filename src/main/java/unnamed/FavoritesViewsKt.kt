package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * Small view helpers of the favorites screens: fading a view in and out, taps on list rows, and a
 * position's row and column in a grid of a given width.
 */
fun View.animateIn(duration: Long = 200L, listener: Animation.AnimationListener? = null) {
    isVisible = true
    startAnimation(AlphaAnimation(0f, 1f).apply {
        this.duration = duration
        setAnimationListener(listener)
    })
}

fun View.animateOut(duration: Long = 200L, listener: Animation.AnimationListener? = null) {
    startAnimation(AlphaAnimation(1f, 0f).apply {
        this.duration = duration
        setAnimationListener(listener)
    })
    isVisible = false
}

fun RecyclerView.addOnItemClickListener(onClick: (position: Int) -> Unit) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val child = rv.findChildViewUnder(e.x, e.y) ?: return false
            if (detector.onTouchEvent(e)) {
                val position = rv.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION) onClick(position)
            }
            return false
        }
    })
}

/** The row of a position in a grid with the given number of columns, from 0. */
fun rowOf(position: Int, columns: Int): Int = position / columns

/** The column of a position in a grid with the given number of columns, from 0. */
fun columnOf(position: Int, columns: Int): Int = position % columns
