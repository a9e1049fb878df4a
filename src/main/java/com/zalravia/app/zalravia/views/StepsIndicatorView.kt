/*
 * Draws a horizontal progress bar for a paged sequence of steps: the left part, in the primary
 * colour, covers (currentPosition + 1) / maxPosition of the width, and the rest is eggshell white.
 * Setting currentPosition redraws at once. setViewPager connects page selection to that setter.
 * maxPosition has no setter logic, so it should be set before the positions are shown.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zalravia.core.ui.R
import unnamed.getColorCompat

/*
 * Progress bar view for the steps
 */
class StepsIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val progressPaint = Paint()
    private val backgroundPaint = Paint()

    /**
     * Every assignment, including one from the pager listener, triggers a redraw.
     */
    var currentPosition = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Changing this does not invalidate the view; it takes effect on the next draw. With 0, the
     * float division below gives infinity.
     */
    var maxPosition: Int = 0

    init {
        progressPaint.color = context.getColorCompat(R.color.colorPrimary)
        progressPaint.style = Paint.Style.FILL
        progressPaint.isAntiAlias = true

        backgroundPaint.color = context.getColorCompat(R.color.eggshell_white)
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        // The +1 makes the first step already show a segment. Example: position 2 with a
        // maxPosition of 5 gives 3 / 5 = 0.6, so the fill covers 60% of the width.
        val progressPercentage: Float =
            (currentPosition + 1).toFloat() / maxPosition.toFloat()
        canvas.drawRect(
            0.toFloat(),
            0.toFloat(),
            width * progressPercentage,
            height.toFloat(),
            progressPaint
        )

        // Starts at the same boundary, so the two rectangles tile the whole view without overlap.
        canvas.drawRect(
            width * progressPercentage,
            0.toFloat(),
            width.toFloat(),
            height.toFloat(),
            backgroundPaint
        )
    }

    /**
     * Each call adds another listener to the pager rather than replacing one.
     */
    fun setViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Only selection matters; scroll progress is ignored, so the bar jumps from step to
            // step.
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }
}
