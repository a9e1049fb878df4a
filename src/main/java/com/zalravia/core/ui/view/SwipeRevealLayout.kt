package com.zalravia.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * A row whose top (last) child slides sideways to reveal the child behind it (the first), as the
 * shopping-list rows use it: the listener hears the slide offset (0 closed .. 1 open) and when the
 * row settles open or closed; close() slides it back. Used by CartAdapter and
 * RowShoppingListBinding.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    private var swipeListener: SwipeListener? = null
    private var isOpen = false

    private val mainView: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null
    private val secondaryView: View? get() = if (childCount > 1) getChildAt(0) else null

    /** How far the main view can slide: the width of the view behind it. */
    private val revealWidth: Int get() = secondaryView?.width ?: 0

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child == mainView && revealWidth > 0

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(-revealWidth, 0)

        override fun getViewHorizontalDragRange(child: View): Int = revealWidth

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (revealWidth > 0) swipeListener?.onSlide(this@SwipeRevealLayout, -left / revealWidth.toFloat())
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = -releasedChild.left > revealWidth / 2
            dragHelper.settleCapturedViewAt(if (open) -revealWidth else 0, releasedChild.top)
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state != ViewDragHelper.STATE_IDLE) return
            val left = mainView?.left ?: 0
            if (left == 0 && isOpen) {
                isOpen = false
                swipeListener?.onClosed(this@SwipeRevealLayout)
            } else if (left != 0 && !isOpen) {
                isOpen = true
                swipeListener?.onOpened(this@SwipeRevealLayout)
            }
        }
    })

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    /** Slides the row closed, animated or at once. */
    fun close(animation: Boolean) {
        val main = mainView ?: return
        if (animation) {
            if (dragHelper.smoothSlideViewTo(main, 0, main.top)) invalidate()
        } else {
            dragHelper.abort()
            main.offsetLeftAndRight(-main.left)
            if (isOpen) {
                isOpen = false
                swipeListener?.onClosed(this)
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
