/*
 * Draws a horizontal progress bar in three layers: a rounded translucent track, a square-ended
 * fill from the left edge to progress times the width, and fillColor painted over everything
 * outside the rounded outline. That last layer makes the fill's corners look rounded against the
 * surrounding background. onSizeChanged rebuilds the outline, and setProgress stores the fraction
 * and asks for a redraw.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zalravia.core.R
import com.zalravia.core.misc.dpToPxFloat
import androidx.core.content.ContextCompat

class HorizontalProgress
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var backgroundPaint = Paint()
    val progressPaint = Paint()
    val backgroundRect = RectF()
    val progressRect = RectF()
    private val cornerRadius = 4f.dpToPxFloat()

    // Inverse fill covers everything outside the rounded bar, used to paint the corners
    private val path by lazy {
        Path().apply {
            addRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            // Path.reset() in onSizeChanged clears the contour but keeps this fill type, so the
            // rebuilt path stays inverse.
            fillType = Path.FillType.INVERSE_EVEN_ODD
        }
    }

    var fillColor = 0

    private var progress: Float = 0f

    init {
        backgroundPaint.color = ContextCompat.getColor(context, R.color.tomato_red_alpha30)
        backgroundPaint.isAntiAlias = true

        progressPaint.color = ContextCompat.getColor(context, R.color.tomato_red)
        progressPaint.isAntiAlias = true

        fillColor = ContextCompat.getColor(context, R.color.black_chia_seeds)

        if (isInEditMode) {
            progress = 0.5f
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first access here also runs the lazy initializer; the contour is then replaced with
        // one sized to w and h.
        path.reset()
        path.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundRect.right = width.toFloat()
        backgroundRect.bottom = height.toFloat()
        canvas.drawRoundRect(
            backgroundRect,
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )

        // progress is a fraction of the width: 0.5 on a 200 px view puts the fill's right edge at
        // 100 px.
        progressRect.right = progress * width
        progressRect.bottom = height.toFloat()

        canvas.drawRect(progressRect, progressPaint)

        // The inverse clip lets drawing reach only the area outside the rounded outline, so
        // drawColor repaints just the corners that the square fill overlaps.
        canvas.clipPath(path)
        canvas.drawColor(fillColor)
    }

    internal fun setProgress(value: Float) {
        progress = value
        invalidate()
    }
}
