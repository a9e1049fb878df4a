/*
 * Slides a header ViewGroup with the nested scroll of a RecyclerView sibling and fades the
 * header's children as it hides. Each overridden Behavior callback casts the View to `T` and
 * delegates to a public helper. `applyNestedScroll` shifts `translationY` by the consumed vertical
 * scroll, clamps it, then passes the result to `updateChildAlpha`. The fade distance comes from a
 * dimension resource that only the XML-inflation constructor reads.
 */
package com.zalravia.app.zalravia.behavoirs

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.zalravia.app.zalravia.R
import unnamed.AppLog

class FancyBehavior<T : ViewGroup> : CoordinatorLayout.Behavior<View> {

    /**
     * Pixel distance over which the children go from opaque to transparent; it stays 0 when the
     * no-argument constructor is used.
     */
    private var scrollDistance: Float = 0.toFloat()

    constructor() {
        AppLog.log("FancyBehavior")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val res = context.resources
        scrollDistance = res.getDimensionPixelSize(R.dimen.favorite_actionbar_animation_scroll_action_distance).toFloat()
    }

    override fun layoutDependsOn(parent: CoordinatorLayout?, child: View?, dependency: View?): Boolean {
        return isDependentView(parent, child as T?, dependency)
    }

    fun isDependentView(parent: CoordinatorLayout?, child: T?, dependency: View?): Boolean {
        return dependency is RecyclerView
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        applyNestedScroll(coordinatorLayout, child as T, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

    fun applyNestedScroll(coordinatorLayout: CoordinatorLayout, child: T, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        // move the header with the scroll, clamped between fully hidden and fully shown
        var translation = child.getTranslationY()
        // Scrolling down (positive `dyConsumed`) pushes the header up; e.g. with height 200,
        // translation -150 and dy 80 gives -230, which is clamped to -200.
        translation -= dyConsumed.toFloat()
        if (translation < -child.getHeight()) {
            translation = -child.getHeight().toFloat()
        } else if (translation > 0) {
            translation = 0f
        }
        child.setTranslationY(translation)
        updateChildAlpha(child, translation)

    }

    /**
     * alpha = 1 - hidden / `scrollDistance`, floored at 0 but not capped; e.g. with
     * `scrollDistance` 100, translation -40 gives 0.6 and -150 gives 0. The value is applied to
     * every direct child while the group keeps its own alpha.
     */
    private fun updateChildAlpha(group: T, translation: Float) {
        // -translation == can be compared with scroll distance
        var alpha = 1 - -translation / scrollDistance
        if (alpha < 0) {
            alpha = 0f
        }
        for (i in 0..group.getChildCount() - 1) {
            val child = group.getChildAt(i)
            child.setAlpha(alpha)
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return startNestedScrollInner(coordinatorLayout, child as T, directTargetChild, target, nestedScrollAxes, type)
    }

    fun startNestedScrollInner(coordinatorLayout: CoordinatorLayout, child: T, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return true
    }
}
