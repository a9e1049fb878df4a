/*
 * A CoordinatorLayout behavior that declares a dependency on any RecyclerView sibling and accepts
 * every nested scroll. Its `onNestedScroll` only forwards to the base class, so the child view is
 * neither moved nor faded by this behavior.
 */
package com.zalravia.app.zalravia.behavoirs

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import unnamed.AppLog

class FadeOutBottomBehavior<T : View> : CoordinatorLayout.Behavior<T> {

    constructor() {
        AppLog.log("FancyBehavior")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    override fun layoutDependsOn(parent: CoordinatorLayout?, child: T?, dependency: View?): Boolean {
        return dependency is RecyclerView
    }

    /**
     * Returning true for every axis and input type means `onNestedScroll` is also called for
     * horizontal scrolls.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: T, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: T, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }
}
