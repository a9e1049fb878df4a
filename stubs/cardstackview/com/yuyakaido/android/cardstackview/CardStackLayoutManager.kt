// Stands in for card-stack-view's layout manager (com.yuyakaido.android:card-stack-view), which
// Maven Central does not serve. Written for this project from the app's calls: lays the adapter's
// items out as a stack, the top card first and the next ones peeking out under it, and moves the
// top on when a card is swiped away.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView

class CardStackLayoutManager(
    private val context: Context,
    internal val listener: CardStackListener,
) : RecyclerView.LayoutManager() {

    internal var topPosition = 0
        private set
    private var stackFrom = StackFrom.None
    private var visibleCount = 3
    private var translationIntervalDp = 8f
    private var scaleInterval = 0.95f
    internal var swipeThreshold = 0.3f
        private set
    internal var maxDegree = 20f
        private set
    internal var directions: List<Direction> = Direction.HORIZONTAL
        private set
    private var canScrollHorizontal = true
    private var canScrollVertical = true
    internal var swipeableMethod = SwipeableMethod.AutomaticAndManual
        private set
    internal var overlayInterpolator: Interpolator = LinearInterpolator()
        private set
    internal var swipeAnimationSetting = SwipeAnimationSetting.Builder().build()
        private set
    /** The position last reported as appeared, so each top card is reported once. */
    private var appearedPosition = RecyclerView.NO_POSITION

    fun setStackFrom(stackFrom: StackFrom) { this.stackFrom = stackFrom }
    fun setVisibleCount(count: Int) { require(count > 0) { "visible count must be positive" }; visibleCount = count }
    fun setTranslationInterval(dp: Float) { translationIntervalDp = dp }
    fun setScaleInterval(interval: Float) { scaleInterval = interval }
    fun setSwipeThreshold(threshold: Float) { swipeThreshold = threshold }
    fun setMaxDegree(degree: Float) { maxDegree = degree }
    fun setDirections(directions: List<Direction>) { this.directions = directions }
    fun setCanScrollHorizontal(can: Boolean) { canScrollHorizontal = can }
    fun setCanScrollVertical(can: Boolean) { canScrollVertical = can }
    fun setSwipeableMethod(method: SwipeableMethod) { swipeableMethod = method }
    fun setOverlayInterpolator(interpolator: Interpolator) { overlayInterpolator = interpolator }
    fun setSwipeAnimationSetting(setting: SwipeAnimationSetting) { swipeAnimationSetting = setting }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
    )

    override fun canScrollHorizontally() = canScrollHorizontal

    override fun canScrollVertically() = canScrollVertical

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (topPosition > state.itemCount) topPosition = state.itemCount
        val last = minOf(topPosition + visibleCount, state.itemCount) - 1
        val step = translationIntervalDp * context.resources.displayMetrics.density
        // Bottom card first, so the top card is drawn over the others.
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val depth = position - topPosition
            view.translationX = 0f
            view.rotation = 0f
            view.translationY = if (stackFrom == StackFrom.Top) -depth * step else 0f
            val scale = 1f - depth * (1f - scaleInterval)
            view.scaleX = scale
            view.scaleY = scale
        }
        topView()?.let { top ->
            if (appearedPosition != topPosition) {
                appearedPosition = topPosition
                listener.onCardAppeared(top, topPosition)
            }
        }
    }

    /** The view of the card on top, null once every card is gone. */
    internal fun topView(): View? = (0 until childCount).map { getChildAt(it)!! }
        .firstOrNull { getPosition(it) == topPosition }

    /** The top card has left in [direction]: report it and show the next one on top. */
    internal fun onTopCardSwiped(view: View, direction: Direction) {
        val swiped = topPosition
        topPosition++
        listener.onCardDisappeared(view, swiped)
        listener.onCardSwiped(direction)
        requestLayout()
    }

    override fun scrollToPosition(position: Int) {
        topPosition = position.coerceAtLeast(0)
        requestLayout()
    }
}
