/*
 * A view whose measured height is the status bar height, while the width is taken straight from
 * the parent's width spec.
 */
package com.zalravia.core

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.zalravia.core.misc.getStatusBarHeight

class StatusbarView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    init {
        initView()
    }

    fun initView() {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, context.getStatusBarHeight())
    }
}
