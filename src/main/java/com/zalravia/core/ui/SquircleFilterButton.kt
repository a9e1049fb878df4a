/*
 * Draws a filter button with its corners masked in the paint colour. A squircle path with a radius
 * of 48 dp is built once, on first draw. Because its fill is inverted, drawing it paints only the
 * area outside the curve, and the button's own content is then drawn on top.
 */
package com.zalravia.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.zalravia.core.R
import kotlin.math.abs
import androidx.core.content.ContextCompat
import unnamed.DimensionUtils

class SquircleFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FilterButton(context, attrs, defStyleAttr) {

    private var paint : Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.black_chia_seeds)
        isAntiAlias = true
    }

    private val squirclePath by lazy {
        buildSquirclePath(
            0,
            0,
            DimensionUtils.dpToPx(48)
        )
    }

    // Traces the curve |x|³ + |y|³ = r³ (upper half, then lower half) and inverts the fill,
    // so the area outside the squircle gets painted.
    private fun buildSquirclePath(x0: Int, y0: Int, r: Int): Path {
        val rn = (r * r * r).toDouble()
        val path = Path()
        path.moveTo(-r.toFloat(), 0f)
        for (x in -r..r) {
            // With r = 3, x = 0 gives y = 3 and x = ±3 gives y = 0, so both halves meet at the
            // ends.
            val y = Math.cbrt(rn - abs(x * x * x)).toFloat()
            path.lineTo(x.toFloat(), y)
        }
        for (x in r downTo -r) {
            val y = (-Math.cbrt(rn - abs(x * x * x))).toFloat()
            path.lineTo(x.toFloat(), y)
        }
        path.close()
        val matrix = Matrix()
        // The curve is traced around (0,0); shifting it by (r, r) puts it in the box from (0,0) to
        // (2r, 2r), a 96 dp square.
        matrix.postTranslate((x0 + r).toFloat(), (y0 + r).toFloat())
        path.transform(matrix)
        path.toggleInverseFillType()
        return path
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(squirclePath, paint)
        super.onDraw(canvas)
    }

}
