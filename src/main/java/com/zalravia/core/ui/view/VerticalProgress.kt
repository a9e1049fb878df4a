package com.zalravia.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zalravia.core.ui.R

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import unnamed.toPx

/**
 * A custom view that displays a vertical progress bar with associated text.
 * This view draws a rounded rectangle background with a progress indicator,
 * and displays two text values above and below the progress bar.
 *
 * @property backgroundPaint Paint used to draw the background rectangle
 * @property progressPaint Paint used to draw the progress indicator
 * @property textPaint Paint used to draw the text
 * @property backgroundRect RectF for drawing the background
 * @property progressRect RectF for drawing the progress indicator
 * @property progress Current progress value between 0 and 1
 * @property valueText Text displayed at the top of the progress bar
 * @property labelText Text displayed at the bottom of the progress bar
 */
class VerticalProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Constants for dimensions
    private val cornerRadius = 4f.toPx()
    private val barWidth = 8f.toPx()
    private val topOffset = 26f.toPx()
    private val bottomOffset = 29f.toPx()

    private val textBounds = Rect()

    // Paint objects for different elements
    private var backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.black_olive)
        isAntiAlias = true
    }

    private val progressPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.tomato_red)
        isAntiAlias = true
    }

    // Drawing areas
    private val backgroundRect = RectF()
    private val progressRect = RectF()

    // Text properties
    private val textPaint = Paint().apply {
        textSize = 14f.toPx()
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.eggshell_white)
        typeface = ResourcesCompat.getFont(context, R.font.roboto)
    }

    private var valueText: String = "5"
    private var labelText: String = "Feb"

    // Color filled around the bar's rounded outline, masking the progress rect's corners
    private var backgroundColor = ContextCompat.getColor(context, R.color.black_chia_seeds)

    /**
     * Assigning this directly does not call invalidate; setValues does.
     */
    var progress: Float = 0f
    private var clipPath = Path()

    init {
        // Inverse fill makes the clip cover everything outside the rounded outline. The later
        // drawColor then paints only there, hiding the square corners of progressRect.
        clipPath.fillType = Path.FillType.INVERSE_EVEN_ODD

        // Sample progress for the layout preview
        if (isInEditMode) {
            progress = 0.3f
        }
    }

    /**
     * Draws text centered horizontally at the specified position.
     *
     * @param canvas Canvas to draw on
     * @param paint Paint object to use for drawing
     * @param text Text to draw
     * @param x X-coordinate where the text should be centered
     * @param y Y-coordinate where the text should be drawn
     */
    private fun drawCenteredText(canvas: Canvas, paint: Paint, text: String, x: Float, y: Float) {
        // exactCenterX includes the glyphs' left bearing, so subtracting it centres the visible
        // ink rather than the advance width.
        paint.getTextBounds(text, 0, text.length, textBounds)
        // y is the text baseline, not its top.
        canvas.drawText(text, x - textBounds.exactCenterX(), y, paint)
    }

    /**
     * Sets all text and progress values for the view.
     *
     * @param label Text to display at the bottom of the progress bar
     * @param limitValueText Text to display at the top of the progress bar
     * @param progress Progress value between 0 and 1
     */
    fun setValues(label: String, limitValueText: String, progress: Float) {
        this.progress = progress
        this.valueText = limitValueText
        this.labelText = label
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A 155 px tall view with offsets of 26 and 29 px leaves a 100 px bar.
        val barHeight = height - (topOffset + bottomOffset)

        // Center column horizontally
        val centerX = (width.toFloat() - barWidth) / 2f

        // Draw background rounded rect
        backgroundRect.apply {
            top = topOffset
            left = centerX
            right = centerX + barWidth
            bottom = topOffset + barHeight
        }
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // Draw progress rect
        progressRect.apply {
            // The fill grows upward from the bar's bottom. With progress 0.3 and a 100 px bar, top
            // = 26 + 100 - 30 = 96. Parts beyond the outline, such as from values above 1, are
            // covered by the mask.
            top = topOffset + barHeight - progress * barHeight
            left = centerX
            right = centerX + barWidth
            bottom = topOffset + barHeight
        }
        canvas.drawRect(progressRect, progressPaint)

        // The path is built from the size at the first draw after each size change, and reused on later draws.
        if (clipPath.isEmpty) {
            clipPath.addRoundRect(
                centerX,
                topOffset,
                centerX + barWidth,
                topOffset + barHeight,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
        }
        // The clip is never restored, so the text below is also drawn through it. Text overlapping
        // the bar would be cut off.
        canvas.clipPath(clipPath)
        // This must follow the bar drawing. It fills the whole canvas outside the outline,
        // covering anything drawn there earlier.
        canvas.drawColor(backgroundColor)

        // Draw text values centered above and below progress rect
        // Value text
        drawCenteredText(canvas, textPaint, valueText, width / 2f, 16f.toPx())

        // Label text
        drawCenteredText(canvas, textPaint, labelText, width / 2f, height - 6f.toPx())
    }
}
