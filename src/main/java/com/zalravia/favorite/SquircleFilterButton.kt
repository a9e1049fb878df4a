/*
 * Paints an anti-aliased squircle mask before the button's own content. The path traces the curve
 * |x|³ + |y|³ = r³ with r = 48dp and is built once, lazily. It is shifted so its bounding box
 * starts at the view origin, and its fill is inverted so the paint covers everything outside the
 * shape.
 */
package com.zalravia.favorite

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.zalravia.core.R
import com.zalravia.core.misc.dpToPx
import kotlin.math.abs
import kotlin.math.cbrt
import androidx.core.content.ContextCompat

class SquircleFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FilterButton(context, attrs, defStyleAttr) {

    private var paint: Paint = Paint()

    init {
        paint.color = ContextCompat.getColor(context, R.color.black_chia_seeds)
        paint.isAntiAlias = true
    }

    /**
     * Built at 0,0, so the squircle occupies a 96dp square anchored at the top-left of the view.
     */
    private val squirclePath: Path by lazy {
        buildSquirclePath(0, 0, dpToPx(48))
    }

    private fun buildSquirclePath(x: Int, y: Int, radius: Int): Path {
        val a = (radius * radius * radius).toDouble()
        return Path().apply {
            moveTo(-radius.toFloat(), 0.0f)
            // draw from -r to r in the upper semicircle
            for (i in -radius..radius) {
                // y = cbrt(r³ - |x|³); for r = 2 and i = 1 this gives cbrt(7), about 1.913.
                val b = cbrt(a - abs(i * i * i))
                lineTo(i.toFloat(), b.toFloat())
            }
            // continue on the lower semicircle
            for (i in radius downTo -radius) {
                val b = cbrt(a - abs(i * i * i))
                lineTo(i.toFloat(), (-b).toFloat())
            }
            close()
            val matrix = Matrix()
            // Moves the centre from the origin to (x + r, y + r), so the curve spans 0 to 2r on
            // both axes.
            matrix.postTranslate((x + radius).toFloat(), (y + radius).toFloat())
            transform(matrix)

            // With the inverse fill, drawPath colours the area outside the curve and leaves the
            // squircle itself untouched.
            toggleInverseFillType()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The path goes down before super.onDraw, so the button's drawable and text are drawn
        // above the mask.
        canvas.drawPath(this.squirclePath, paint)
        super.onDraw(canvas)
    }
}
