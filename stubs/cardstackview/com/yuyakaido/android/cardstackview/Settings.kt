// Stands in for the settings types of card-stack-view (com.yuyakaido.android:card-stack-view),
// which Maven Central does not serve. Written for this project from the app's calls.
package com.yuyakaido.android.cardstackview

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator

enum class Direction {
    Left, Right, Top, Bottom;

    companion object {
        @JvmField
        val HORIZONTAL: List<Direction> = listOf(Left, Right)
    }
}

/** Swipe animation lengths in milliseconds. */
enum class Duration(@JvmField val duration: Int) {
    Fast(100), Normal(200), Slow(500)
}

/** Where the cards under the top one peek out. */
enum class StackFrom {
    None, Top
}

/** Whether cards leave by [CardStackView.swipe], by the user's drag, or both. */
enum class SwipeableMethod {
    AutomaticAndManual, Automatic;

    internal val canSwipeManually: Boolean get() = this == AutomaticAndManual
}

class SwipeAnimationSetting private constructor(
    val direction: Direction,
    val duration: Int,
    val interpolator: Interpolator,
) {
    class Builder {
        private var direction = Direction.Right
        private var duration = Duration.Normal.duration
        private var interpolator: Interpolator = AccelerateInterpolator()

        fun setDirection(direction: Direction) = apply { this.direction = direction }
        fun setDuration(duration: Int) = apply { this.duration = duration }
        fun setInterpolator(interpolator: Interpolator) = apply { this.interpolator = interpolator }
        fun build() = SwipeAnimationSetting(direction, duration, interpolator)
    }
}

interface CardStackListener {
    fun onCardDragging(direction: Direction, ratio: Float)
    fun onCardSwiped(direction: Direction)
    fun onCardRewound()
    fun onCardCanceled()
    fun onCardAppeared(view: View, position: Int)
    fun onCardDisappeared(view: View, position: Int)
}

