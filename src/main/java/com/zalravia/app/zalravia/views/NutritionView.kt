/*
 * Draws a nutrition ring: a thin grey circle, a coloured arc whose sweep is value divided by
 * maxValue, a label near the top and the value text below it. updateValues sets the colours, the
 * sweep and the texts, then requests a redraw. onDraw grows the arc 10 degrees per frame,
 * scheduling its own redraws, 750 ms before the first step and 25 ms between the later ones.
 * onMeasure fixes a square size that fits the circle plus the stroke.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.dpToPxFloat
import com.zalravia.core.ui.R
import unnamed.getColorCompat

class NutritionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * Reused on every draw so onDraw allocates no new rectangles.
     */
    private val arcBounds = RectF()
    private val textBounds = Rect()

    private var backgroundPaint: Paint = Paint()
    private val arcPaint: Paint = Paint()

    private val valuePaint: Paint = Paint()
    private val labelPaint: Paint = Paint()

    private var valueText: String = ""
    private var labelText: String = ""

    /**
     * Radius is half of diameter; the text is centred horizontally at x = radius.
     */
    private var diameter = 72.dpToPx()
    private var radius = 36.dpToPx()
    private var strokeWidth = 0
    private var strokeInset = 0
    /**
     * Degrees drawn so far; each onDraw adds 10.
     */
    private var animatedProgress = 0

    private var sweepAngle: Int = 180
    private var hideValue: Boolean = false

    init {
        strokeWidth = 3.dpToPx()
        // Half the stroke is inset so the full 3 dp stroke stays inside the measured square. With
        // a 9 px stroke, integer division gives a 4 px inset.
        strokeInset = strokeWidth / 2

        val strokeWidthBackground = 1f.dpToPxFloat()

        backgroundPaint = Paint()
        backgroundPaint.color = Color.GRAY
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidthBackground
        backgroundPaint.isAntiAlias = true

        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = strokeWidth.toFloat()
        arcPaint.isAntiAlias = true

        valuePaint.textSize = 24f.dpToPxFloat()
        valuePaint.isAntiAlias = true

        labelPaint.textSize = 12f.dpToPxFloat()
        labelPaint.isAntiAlias = true
        labelPaint.color = context.getColorCompat(R.color.baba_ganoush)

        valuePaint.typeface = ResourcesCompat.getFont(context, R.font.roboto_slab_light)
        labelPaint.typeface = ResourcesCompat.getFont(context, R.font.roboto)
    }

    /**
     * getTextBounds measures relative to the baseline, so subtracting the exact centre puts the
     * text's visual middle at (cx, cy).
     */
    private fun drawCenteredText(canvas: Canvas, paint: Paint, text: String, cx: Float, cy: Float) {
        paint.getTextBounds(text, 0, text.length, textBounds)
        canvas.drawText(
            text, cx - textBounds.exactCenterX(), cy - textBounds.exactCenterY(), paint
        )
    }

    fun updateValues(
        colorResId: Int, value: Float, maxValue: Float, unit: String, labelId: Int, hideValue: Boolean
    ) {
        arcPaint.color = context.getColorCompat(colorResId)
        valuePaint.color = context.getColorCompat(colorResId)
        // Example: a value of 50 with a maxValue of 200 gives 360 × 0.25 = 90 degrees. A maxValue
        // of 0 makes the float division non-finite before toInt.
        sweepAngle = (360 * (value / maxValue)).toInt()
        labelText = context.getString(labelId)
        // The value is truncated toward zero and the unit is appended, so 12.7 with "g" becomes
        // "12g".
        valueText = String.format("%d$unit", value.toInt())
        this.hideValue = hideValue
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Label
        drawCenteredText(canvas, labelPaint, labelText, radius.toFloat(), diameter * 0.28f)

        // Value
        if (!hideValue) {
            drawCenteredText(canvas, valuePaint, valueText, radius.toFloat(), diameter * 0.66f)
        }

        // Grow the arc step by step until it reaches the sweep angle
        val offset = 750L
        val stepOffset = 25L
        // Holds the angle to draw, despite its name. Example with a 90-degree sweep: the frames
        // draw 0 (next redraw after 750 ms), then 10, 20 … 80 (every 25 ms), then 90, where the
        // comparison holds and no further redraw is posted.
        val delay = if (sweepAngle <= animatedProgress) sweepAngle else {
            postInvalidateDelayed(if (animatedProgress == 0) offset else stepOffset)
            animatedProgress
        }
        // setup background and foreground
        canvas.drawCircle(
            (radius + strokeInset).toFloat(),
            (strokeInset + radius).toFloat(),
            radius.toFloat(),
            backgroundPaint
        )
        arcBounds.set(
            strokeInset.toFloat(),
            strokeInset.toFloat(),
            (strokeInset + diameter).toFloat(),
            (strokeInset + diameter).toFloat()
        )
        // 270 degrees is 12 o'clock; a positive sweep runs clockwise.
        canvas.drawArc(arcBounds, 270f, delay.toFloat(), false, arcPaint)
        // This keeps counting on redraws after the arc is complete, but the sweep check holds the
        // drawn angle at sweepAngle.
        animatedProgress += 10
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent's measure specs are ignored; both sides become diameter plus the stroke
        // width, replacing the size that super set.
        val width = diameter + strokeWidth
        setMeasuredDimension(width, width)
    }
}
