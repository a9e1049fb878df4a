/*
 * Draws a row of filled circles, one per page, with the current page in the active color and the
 * row sized to fit exactly. Colors and sizes come from XML attributes, falling back to dp
 * defaults, and the setters change them later and redraw. setViewPager reads the page count once
 * and listens for page selections to move the highlight. onMeasure and onDraw share indicatorSize
 * as the circle radius in pixels and paddingBetweenIndicators as the gap between circles.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.View

import com.zalravia.app.zalravia.R

class LightweightViewPagerIndicator : View {

    companion object {

        private var defaultActiveColor = Color.GRAY
        private var defaultInActiveColor = Color.DKGRAY
        private var defaultIndicatorSize = 4 // in dp
        private var defaultPadding = 12  // in dp
    }

    private var activePaint = Paint()
    private var  inActivePaint = Paint()

    /**
     * Used as the circle radius, so each dot is twice this wide and the view is twice this tall.
     */
    private var indicatorSize = 0 // in pixel
    private var paddingBetweenIndicators = 0   // in pixel
    private var pageCount = 0
    private var currentPage = 0

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // load default parameter
        var activeColor = defaultActiveColor
        var inActiveColor = defaultInActiveColor
        var indicatorSize = dpToPx(defaultIndicatorSize.toFloat())
        var paddingBetweenIndicators = dpToPx(defaultPadding.toFloat())

        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.LightweightViewPagerIndicator, 0, 0)
        try {
            // fetch parameter from xml (styleable indices)
            activeColor = attrsArray.getColor(0, activeColor)
            inActiveColor = attrsArray.getColor(1, inActiveColor)
            // Attributes are read by index, so 0 to 3 must line up with the styleable's order:
            // active, inactive, padding, then size.
            indicatorSize = attrsArray.getDimensionPixelSize(3, indicatorSize)
            paddingBetweenIndicators = attrsArray.getDimensionPixelSize(2, paddingBetweenIndicators)
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            attrsArray.recycle()
        }

        // apply parameter to class
        activePaint.style = Paint.Style.FILL
        activePaint.color = activeColor

        inActivePaint.style = Paint.Style.FILL
        inActivePaint.color = inActiveColor

        this.indicatorSize = indicatorSize
        this.paddingBetweenIndicators = paddingBetweenIndicators

        // set default values for edit mode
        if (isInEditMode) {
            // Four placeholder dots let the layout preview show something without a ViewPager.
            pageCount = 4
        }
    }

    fun setActiveColor(activeColor : Int) {
        activePaint.color = activeColor

        invalidate()
    }

    fun setInActiveColor(inActiveColor : Int) {
        inActivePaint.color = inActiveColor

        invalidate()
    }

    fun setPaddingBetweenIndicator(paddingDp: Int) {
        paddingBetweenIndicators = dpToPx(paddingDp.toFloat())

        requestLayout()
        invalidate()
    }

    fun setIndicatorSize(indicatorSizeDp: Float) {
        // The argument is a diameter and half of it is kept as the radius, e.g. 8 dp at density 2
        // gives 8 px.
        indicatorSize = dpToPx(indicatorSizeDp / 2)

        requestLayout()
        invalidate()
    }

    fun setViewPager(viewPager: ViewPager) {
        // A missing adapter gives zero pages and zero width, and later adapter changes are not
        // followed unless setMaxPosition is called.
        pageCount = viewPager.adapter?.count ?: 0
        requestLayout()

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) { /* will not be handled */
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) { /* will not be handled */
            }

            override fun onPageSelected(position: Int) {
                // A position outside 0 until pageCount leaves every dot inactive.
                this@LightweightViewPagerIndicator.currentPage = position
                this@LightweightViewPagerIndicator.invalidate()
            }
        })
    }

    fun setMaxPosition(count: Int) {
        pageCount = count
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        for (i: Int in 0 until pageCount) {
            // The center x is radius + i * (2 * radius + padding), so with radius 8 and padding 24
            // the centers are 8, 48, 88, and y equals the radius.
            canvas.drawCircle(((indicatorSize * i * 2)  + indicatorSize + i * paddingBetweenIndicators).toFloat(), indicatorSize.toFloat(), indicatorSize.toFloat(), if(i == currentPage) activePaint else inActivePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Measure specs are ignored, so with 3 pages, radius 8 and padding 24 the width is 48 + 48
        // = 96, where the last circle ends.
        val width = if (pageCount == 0) 0 else (indicatorSize * 2) * pageCount + (pageCount-1) * paddingBetweenIndicators
        val height = indicatorSize * 2
        setMeasuredDimension(width, height)
    }

    fun dpToPx(dp: Float): Int{
        // Uses the system display density rather than the view's own resources.
        val pxToDp = Resources.getSystem().displayMetrics.density
        return Math.round(dp * pxToDp);
    }

}
