// Stands in for card-stack-view's view (com.yuyakaido.android:card-stack-view), which Maven Central
// does not serve. Written for this project from the app's calls: a RecyclerView showing its items
// as a stack of cards; the top card leaves by swipe(), or by the user dragging it past the
// threshold in an allowed direction, and otherwise springs back.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    private var downX = 0f
    private var downY = 0f
    private var dragging: View? = null
    private var animating = false
    private val touchSlop = android.view.ViewConfiguration.get(context).scaledTouchSlop

    private val cardManager: CardStackLayoutManager?
        get() = layoutManager as? CardStackLayoutManager

    override fun setLayoutManager(layout: LayoutManager?) {
        // This check lets a null layout manager through, unlike the library's CardStackView, which
        // throws IllegalArgumentException for any manager that is not a CardStackLayoutManager,
        // null included.
        require(layout == null || layout is CardStackLayoutManager) {
            "CardStackView must use a CardStackLayoutManager"
        }
        super.setLayoutManager(layout)
    }

    /** Swipes the top card away with the manager's swipe animation setting. */
    fun swipe() {
        val manager = cardManager ?: return
        if (animating) return
        val top = manager.topView() ?: return
        val setting = manager.swipeAnimationSetting
        swipeOut(manager, top, setting.direction, setting.duration.toLong(), setting.interpolator)
    }

    private fun swipeOut(
        manager: CardStackLayoutManager,
        top: View,
        direction: Direction,
        duration: Long,
        interpolator: android.view.animation.Interpolator,
    ) {
        animating = true
        val distanceX = width * 2f
        val distanceY = height * 2f
        top.animate()
            .translationX(when (direction) { Direction.Left -> -distanceX; Direction.Right -> distanceX; else -> top.translationX })
            .translationY(when (direction) { Direction.Top -> -distanceY; Direction.Bottom -> distanceY; else -> top.translationY })
            .rotation(when (direction) { Direction.Left -> -manager.maxDegree; Direction.Right -> manager.maxDegree; else -> 0f })
            .setDuration(duration)
            .setInterpolator(interpolator)
            .withEndAction {
                animating = false
                manager.onTopCardSwiped(top, direction)
            }
            .start()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val manager = cardManager
        if (manager == null || animating || !manager.swipeableMethod.canSwipeManually) {
            return super.onInterceptTouchEvent(e)
        }
        // The card's own views keep taps; a drag past the touch slop moves the card.
        return when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dragging = manager.topView()
                false
            }
            MotionEvent.ACTION_MOVE ->
                dragging != null && maxOf(abs(e.x - downX), abs(e.y - downY)) > touchSlop
            else -> false
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val manager = cardManager ?: return super.onTouchEvent(e)
        if (animating || !manager.swipeableMethod.canSwipeManually) return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dragging = manager.topView()
            }
            MotionEvent.ACTION_MOVE -> {
                val top = dragging ?: return false
                val dx = e.x - downX
                val dy = e.y - downY
                top.translationX = dx
                top.translationY = dy
                top.rotation = manager.maxDegree * (dx / width.coerceAtLeast(1))
                val direction = directionOf(dx, dy)
                val ratio = (maxOf(abs(dx) / width.coerceAtLeast(1), abs(dy) / height.coerceAtLeast(1)))
                    .coerceAtMost(1f)
                manager.listener.onCardDragging(direction, ratio)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val top = dragging ?: return false
                dragging = null
                val dx = e.x - downX
                val dy = e.y - downY
                val direction = directionOf(dx, dy)
                val ratio = if (direction == Direction.Left || direction == Direction.Right) {
                    abs(dx) / width.coerceAtLeast(1)
                } else {
                    abs(dy) / height.coerceAtLeast(1)
                }
                if (e.actionMasked == MotionEvent.ACTION_UP && ratio >= manager.swipeThreshold &&
                    direction in manager.directions
                ) {
                    swipeOut(manager, top, direction, Duration.Normal.duration.toLong(), manager.overlayInterpolator)
                } else {
                    top.animate().translationX(0f).translationY(0f).rotation(0f)
                        .setDuration(Duration.Fast.duration.toLong())
                        .start()
                    manager.listener.onCardCanceled()
                }
            }
        }
        return true
    }

    private fun directionOf(dx: Float, dy: Float): Direction =
        if (abs(dx) >= abs(dy)) {
            if (dx < 0) Direction.Left else Direction.Right
        } else {
            if (dy < 0) Direction.Top else Direction.Bottom
        }
}
