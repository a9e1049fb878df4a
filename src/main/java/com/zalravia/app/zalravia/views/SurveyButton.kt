/*
 * Draws a survey answer as a rounded button with its title on the left. Once animateToPercent is
 * called, a result fill grows from the left and a bold percentage label appears on the right.
 * setTitle and animateToPercent raise textDirty, so the next onDraw ellipsizes the title to fit
 * the free width. Several sizes and strings are lazy and computed once, on first use, so they keep
 * the values of that moment.
 */
package com.zalravia.app.zalravia.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zalravia.core.R
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.dpToPxFloat
import androidx.core.content.ContextCompat
import unnamed.FontLoader

class SurveyButton
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr),
    ValueAnimator.AnimatorUpdateListener {

    private var title = ""

    fun setTitle(t: String) {
        title = t
        textDirty = true
    }

    var textDirty = false

    private var percent = 0

    var animatedPercent = 0f

    private var selected: Boolean = false

    var showPercentage = false

    var maxWidth: Int = 400.dpToPx()

    internal var answerId = ""

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Runs on each frame of the 0-to-1 animator; animatedPercent becomes percent scaled by the
        // fraction (percent 40 at fraction 0.5 gives 20) and stops changing once it reaches
        // percent.
        if (animatedPercent < percent) {
            val progress: Float = animation.animatedValue as? Float ?: 0f
            animatedPercent = percent * progress
        }
        postInvalidate()
    }

    var backgroundPaint = Paint()
    val progressPaint = Paint()
    private val percentPaint = Paint()
    private val titlePaint = Paint()
    private var backgroundRect = RectF()
    private var progressRect = RectF()
    private var cornerRadius = 4f.dpToPxFloat()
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
            fillType = Path.FillType.INVERSE_EVEN_ODD
        }
    }
    // Built from percent on first access, which happens only after animateToPercent has turned on
    // showPercentage.
    private val percentageLabel: String by lazy {
        "${percent}%"
    }

    init {
        backgroundPaint.color = ContextCompat.getColor(context, R.color.black_olive)
        backgroundPaint.isAntiAlias = true

        progressPaint.isAntiAlias = true
        progressPaint.color = ContextCompat.getColor(context, R.color.mushroom_grey)

        percentPaint.style = Paint.Style.FILL
        percentPaint.textSize = 14f.dpToPxFloat()
        percentPaint.isAntiAlias = true
        percentPaint.color = ContextCompat.getColor(context, R.color.eggshell_white)

        titlePaint.style = Paint.Style.FILL
        titlePaint.textSize = 14f.dpToPxFloat()
        titlePaint.isAntiAlias = true
        titlePaint.color = ContextCompat.getColor(context, R.color.eggshell_white)

        val boldFont: Typeface = FontLoader.loadFont(context, R.font.roboto_bold)
        percentPaint.typeface = boldFont
        titlePaint.typeface = boldFont

        if (isInEditMode) {
            title = "1-2 mal pro Tag"
        }
    }

    // Only changes the fill colour; it shows on the next redraw, which this method does not
    // request.
    fun select() {
        this.selected = true
        progressPaint.color = ContextCompat.getColor(context, R.color.tomato_red)
    }

    private val invertedCornerColor: Int by lazy {
        ContextCompat.getColor(context, R.color.black_chia_seeds)
    }

    private val valueBounds: Rect by lazy {
        val rect = Rect()
        percentPaint.getTextBounds(percentageLabel, 0, percentageLabel.length, rect)
        rect
    }
    private val titleBounds: Rect by lazy {
        val rect = Rect()
        titlePaint.getTextBounds(title, 0, title.length, rect)
        rect
    }
    val padding = 16f.dpToPxFloat()

    // Baseline that vertically centres the title bounds using integer division: height 49 and text
    // height 10 give 39 / 2 + 10 = 29. It is fixed at first draw and is also used for the
    // percentage label.
    private val titleCenterY: Float by lazy {
        (height - titleBounds.height()) / 2 + titleBounds.height().toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Caps the offered width at maxWidth but keeps the parent's mode, so an EXACTLY spec of
        // 600 px with maxWidth 400 px measures as exactly 400 px.
        val modifiedWidthMeasureSpec = if (MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        super.onMeasure(modifiedWidthMeasureSpec, heightMeasureSpec)
    }

    fun truncateTitle() {
        val paint = TextPaint()
        // TextUtils.ellipsize takes a TextPaint, so the title paint is copied into one to measure
        // with the same font and size.
        paint.set(titlePaint)
        // A width of 300 px with 16 px padding on each side leaves 268 px; when the percentage is
        // shown, the label width and a 6 dp gap are also taken off.
        val available = width - padding * 2
        // leave room for the percentage label when it is shown
        val w: Float =
            if (showPercentage) available - valueBounds.width() - 6.dpToPx() else available

        title = TextUtils.ellipsize(title, paint, w, TextUtils.TruncateAt.END).toString()
    }

    fun animateToPercent(percent: Int, animate: Boolean) {
        showPercentage = true
        textDirty = true
        this.percent = percent
        when (animate) {
            false -> {
                // Without animation the fill jumps straight to percent.
                animatedPercent = percent.toFloat()
                invalidate()
            }
            true -> {
                // With this view as the listener, onAnimationUpdate drives animatedPercent through
                // the 500 ms run.
                animator.interpolator = DecelerateInterpolator()
                animator.duration = animationDuration

                // add a listener to the update event so we can execute code on every frame
                animator.addUpdateListener(this)

                // start the animation
                animator.start()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Truncation waits until onDraw because it needs the laid-out width.
        if (textDirty) {
            truncateTitle()
            textDirty = false
        }

        backgroundRect.right = width.toFloat()
        backgroundRect.bottom = height.toFloat()
        canvas.drawRoundRect(
            backgroundRect,
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )

        if (showPercentage) {
            // The fill covers the animated share of the width: 300 px at 40 gives 120 px.
            progressRect.right = width * animatedPercent / 100
            progressRect.bottom = height.toFloat()
            progressRect.left = 0f

            canvas.drawRect(progressRect, progressPaint)

            // The label is right-aligned inside the padding, at x equal to the width minus the
            // padding minus the label's measured width.
            canvas.drawText(
                percentageLabel,
                width - padding - valueBounds.width(),
                titleCenterY,
                percentPaint
            )
        }

        canvas.drawText(title, padding, titleCenterY, titlePaint)

        if (showPercentage) {
            // Clipping only happens when the square-ended fill was drawn; drawRoundRect already
            // rounds the track itself.
            canvas.clipPath(path)

            canvas.drawColor(invertedCornerColor)
        }
    }

    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    val animationDuration: Long = 500
}
