/*
 * Span that shows a SpanDrawable in place of its text range when the drawable has content, and
 * falls back to drawing the original text otherwise. getSize reserves the horizontal space and,
 * for a drawable, the line height above the baseline. draw then places the drawable by the chosen
 * alignment, or draws the text centred vertically between top and bottom. Both methods ask
 * hasContent separately, so they agree only if the drawable's content does not change between
 * measuring and drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class DrawableSpan extends ReplacementSpan
{
    public final SpanDrawable drawable;
    public final PaintStyle paintStyler;
    /**
     * Expected to be a DynamicDrawableSpan alignment constant; any value other than ALIGN_CENTER
     * or ALIGN_BASELINE aligns the drawable's bottom with the line bottom.
     */
    public final int alignment;

    /**
     * When true, paintStyler changes the passed Paint before text is measured or drawn in the
     * fallback path.
     */
    public final boolean applyPaint;

    public DrawableSpan(@NonNull final PaintStyle paintStyler,
        @NonNull final SpanDrawable drawable,
        final int alignment, final boolean applyPaint)
    {
        this.paintStyler = paintStyler;
        this.drawable = drawable;
        this.alignment = alignment;

        this.applyPaint = applyPaint;
    }

    /**
     * Centres text vertically by subtracting the midpoint of ascent and descent from the midpoint
     * of top and bottom, then truncating. With top 0, bottom 40, ascent -28 and descent 8, the
     * result is 20 - (-10 + 0.5) = 29.5, which truncates to 29.
     */
    public static float baselineY(final int top, final int bottom,
        @NonNull final Paint paint)
    {
        return (int) (top + (bottom - top) / 2
            - ((paint.descent() + paint.ascent()) / 2f + .5f));
    }

    @NonNull
    public SpanDrawable getDrawable()
    {
        return drawable;
    }

    @Override
    public int getSize(@NonNull final Paint paint, final CharSequence text,
        final int start, final int end,
        final Paint.FontMetricsInt fm)
    {
        SpanDrawable d = this.drawable;
        final int size;
        if (d.hasContent())
        {
            final Rect bounds = d.getBounds();
            if (null != fm)
            {
                // The drawable's full bottom extent goes above the baseline and nothing below it,
                // so the line grows to fit its height.
                final int ascent = -bounds.bottom;
                fm.ascent = ascent;
                fm.descent = 0;

                fm.top = ascent;
                fm.bottom = 0;
            }
            // Uses bounds.right, not the width, so any left offset in the bounds also adds to the
            // advance.
            size = bounds.right;
        }
        else
        {
            if (this.applyPaint) this.paintStyler.applyTo(paint);
            // Rounds the measured width to the nearest integer: 12.4 gives 12 and 12.6 gives 13.
            size = (int) (paint.measureText(text, start, end) + 0.5f);
        }
        return size;
    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text,
        final int start, final int end,
        final float x, final int top, final int y, final int bottom,
        @NonNull final Paint paint)
    {
        this.drawable.setCanvasMeasure(SpanCanvas.measure(canvas, text),
            paint.getTextSize());
        SpanDrawable d = this.drawable;

        if (d.hasContent())
        {
            // diff moves the drawable down so its bottom meets the line bottom. For ALIGN_CENTER
            // with top 0, bottom 50 and bounds 0..30, diff is 20 and halfHeight is 10, so transY
            // is 10 and the drawable covers 10..40.
            int halfHeight, diff = bottom - d.getBounds().bottom;
            // The translate is undone in finally, so later drawing on this canvas is not shifted,
            // even if d.draw throws.
            final int saveCount = canvas.save();
            try
            {
                final int transY;
                switch (alignment)
                {
                    case DynamicDrawableSpan.ALIGN_CENTER:
                        halfHeight = (bottom - top - d.getBounds().height()) / 2;
                        transY = diff - halfHeight;
                        break;
                    case DynamicDrawableSpan.ALIGN_BASELINE:
                        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                        transY = diff - pfm.descent;
                        break;
                    default:
                        transY = diff;
                        break;
                }
                canvas.translate(x, transY);
                d.draw(canvas);
            }
            finally
            {
                canvas.restoreToCount(saveCount);
            }
        }
        else
        {
            // The baseline is computed before paintStyler is applied, so centring uses the metrics
            // of the unstyled paint.
            final float baseline = baselineY(top, bottom, paint);
            if (this.applyPaint) this.paintStyler.applyTo(paint);
            canvas.drawText(text, start, end, x, baseline, paint);
        }
    }
}
