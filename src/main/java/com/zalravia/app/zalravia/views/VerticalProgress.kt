/*
 * Draws a narrow vertical bar centred between fixed top and bottom margins and fills it from the
 * bottom by the progress fraction, with valueText above and label below. setData updates all three
 * and redraws. After the bar, fillColor is painted outside the bar's rounded outline so the fill's
 * corners look rounded. The clip path for this is rebuilt on the first draw after each size
 * change.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zalravia.core.R
import com.zalravia.core.misc.dpToPxFloat
import androidx.core.content.ContextCompat
import unnamed.FontLoader

class VerticalProgress
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    // Scratch bounds reused by every drawCenteredText call.
    val rect = Rect()
    var backgroundPaint = Paint()
    val progressPaint = Paint()
    var fillColor = 0
    val backgroundRect = RectF()
    val progressRect = RectF()
    val cornerRadius = 4f.dpToPxFloat()
    val barWidth = 8f.dpToPxFloat()
    val topMargin = 26f.dpToPxFloat()
    val bottomMargin = 29f.dpToPxFloat()
    val textPaint = Paint()

    var clipPath = Path()
    var progress = 0f

    init {
        backgroundPaint.color = ContextCompat.getColor(context, R.color.black_olive)
        backgroundPaint.isAntiAlias = true

        progressPaint.color = ContextCompat.getColor(context, R.color.tomato_red)
        progressPaint.isAntiAlias = true
        fillColor = ContextCompat.getColor(context, R.color.black_chia_seeds)

        textPaint.textSize = 14f.dpToPxFloat()
        textPaint.isAntiAlias = true
        textPaint.color = ContextCompat.getColor(context, R.color.eggshell_white)
        textPaint.typeface = FontLoader.loadFont(context, R.font.roboto)

        // Set once here; Path.reset() leaves the fill type unchanged, so every rebuilt outline
        // stays inverse.
        clipPath.fillType = Path.FillType.INVERSE_EVEN_ODD

        if (isInEditMode) {
            progress = 0.3f
        }
    }

    var valueText = "5"
    var label = "Feb"

    fun drawCenteredText(canvas: Canvas, paint: Paint, text: String, cx: Float, cy: Float) {
        paint.getTextBounds(text, 0, text.length, rect)
        // Centres the measured text bounds on cx; cy is used as the baseline, so the text is not
        // centred vertically.
        val x: Float = cx - rect.exactCenterX()
        canvas.drawText(text, x, cy, paint)
    }

    fun setData(l: String, v: String, p: Float) {
        progress = p
        valueText = v
        label = l
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Emptying the path makes the next onDraw rebuild it for the new size.
        clipPath.reset()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // At 1 px per dp, a view 155 px tall leaves h = 155 - (26 + 29) = 100 px for the bar.
        val h = height - (topMargin + bottomMargin)
        val barX: Float = (width - barWidth) / 2f

        backgroundRect.top = topMargin
        backgroundRect.left = barX
        backgroundRect.right = barX + barWidth
        backgroundRect.bottom = topMargin + h
        canvas.drawRoundRect(
            backgroundRect,
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )

        // The fill grows upward from the bar's bottom: h 100 and progress 0.3 give top 100 + 26 -
        // 30 = 96 and bottom 126.
        progressRect.top = h + topMargin - (h * progress)
        progressRect.left = barX
        progressRect.right = barX + barWidth
        progressRect.bottom = topMargin + h

        canvas.drawRect(progressRect, progressPaint)

        // Built on the first draw after a size change and reused afterwards.
        if (clipPath.isEmpty) {
            clipPath.addRoundRect(
                barX,
                topMargin,
                barX + barWidth,
                topMargin + h,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
        }

        // The clip is still in force when the text is drawn, so any text inside the bar's outline
        // would be cut.
        canvas.clipPath(clipPath)

        canvas.drawColor(fillColor)

        // The value baseline sits 16 dp from the top, inside the 26 dp top margin; the label
        // baseline sits 6 dp above the bottom.
        drawCenteredText(canvas, textPaint, valueText, width / 2f, 16f.dpToPxFloat())
        drawCenteredText(canvas, textPaint, label, width / 2f, height - 6f.dpToPxFloat())
    }
}
