/*
 * Paints a solid color around a superellipse, leaving the curve's interior clear, and then lets
 * FilterButton draw its own content on top.
 */
package com.zalravia.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import com.zalravia.core.ui.R

import kotlin.math.abs
import kotlin.math.cbrt

import unnamed.dp
import unnamed.resolveColor

class SquircleFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FilterButton(
    context,
    attrs,
    defStyleAttr
) {
    private var fillPaint = Paint().apply {
        // The color is resolved once, when the button is constructed.
        color = context.resolveColor(R.color.black_chia_seeds)
        isAntiAlias = true
    }

    /**
     * Built lazily with a 48dp radius, so the shape covers a fixed 96dp square from the view's
     * top-left corner whatever the view's size.
     */
    private val squirclePath by lazy { buildSquirclePath(0, 0, 48.dp) }

    /**
     * Steps one pixel per x and takes the cube root of the remainder, e.g. radius 2 and x = 1 give
     * y = cbrt(8 - 1) ≈ 1.91; the curve is then shifted so its centre sits at (left + radius, top
     * + radius).
     */
    fun buildSquirclePath(left: Int, top: Int, radius: Int): Path {
        // |x|^3 + |y|^3 = radius^3
        val p = (radius * radius * radius).toDouble()

        val path = Path().apply {
            moveTo((-radius).toFloat(), 0f)

            // Positive-y half, from left to right
            for (x in -radius..radius) {
                val y = cbrt(p - abs(x * x * x))
                lineTo(x.toFloat(), y.toFloat())
            }

            // Negative-y half, from right to left
            for (x in radius downTo -radius) {
                val y = -cbrt(p - abs(x * x * x))
                lineTo(x.toFloat(), y.toFloat())
            }

            close() // Close the path to form a shape

            val matrix = Matrix()
            matrix.postTranslate((left + radius).toFloat(), (top + radius).toFloat())
            transform(matrix)

            // With inverse fill, drawPath paints everything outside the curve.
            toggleInverseFillType()
        }

        return path
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(squirclePath, fillPaint)

        // Drawing the path first keeps the button's own content above the fill.
        super.onDraw(canvas)
    }
}
