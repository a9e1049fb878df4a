/*
 * Draws a row of filled circles, one per ViewPager page, with the circle at currentIndex in the
 * active colour and the rest in the inactive one. setAdapter reads the page count and registers a
 * PageChangeListener built around this view. onMeasure and onDraw both derive their sizes from the
 * circle radius and the gap between circles.
 */
package com.zalravia.app.zalravia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DimensionConverter;
import unnamed.PageChangeListener;

public class ViewPagerIndicator extends View {

    private int pageCount = 0;
    private int currentIndex = 0;
    /**
     * Radius of each circle in pixels; the view is twice this tall.
     */
    private int circleSize;
    private int paddingBetween;
    private Paint activePaint;
    private Paint inactivePaint;

    /**
     * Only stores the index and returns it; the colours change on the next draw of the view.
     */
    public static int setCurrentIndex(ViewPagerIndicator indicator, int index) {
        indicator.currentIndex = index;
        return index;
    }

    public ViewPagerIndicator(Context context) {
        super(context);
        initialize();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        activePaint = new Paint();
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.GRAY);
        inactivePaint = new Paint();
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.DKGRAY);
        circleSize = DimensionConverter.dpToPx(4.0F);
        paddingBetween = DimensionConverter.dpToPx(12.0F);
    }

    public void setActiveColor(int color) {
        activePaint.setColor(color);
        invalidate();
    }

    public void setInActiveColor(int color) {
        inactivePaint.setColor(color);
        invalidate();
    }

    public void setPaddingBetweenIndicator(int value) {
        paddingBetween = DimensionConverter.dpToPx(value);
        invalidate();
    }

    /**
     * Takes a diameter in dp and stores half of it, converted to pixels, as the radius.
     */
    public void setCircleSize(float dp) {
        circleSize = DimensionConverter.dpToPx(dp / 2);
        invalidate();
    }

    /**
     * The page count is read once here, so the pager must already have an adapter, and later
     * changes to its count are not picked up.
     */
    public void setAdapter(ViewPager pager) {
        pageCount = pager.getAdapter().getCount();
        requestLayout();
        invalidate();
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 3 pages with a 4 px radius and a 12 px gap give 3*8 + 2*12 = 48 px, and no
        // pages give 0. This replaces the superclass measurement entirely.
        int width = pageCount == 0 ? 0 : (pageCount*(circleSize * 2)) + (paddingBetween*(pageCount-1));
        setMeasuredDimension(width, circleSize * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pageCount; i++) {
            // Centre x of circle i is its left edge i*2r plus i gaps plus r; with r 4 and gap 12,
            // circle 1 is centred at 24.
            int posX = (i*2*circleSize) + circleSize + (i*paddingBetween);
            canvas.drawCircle(posX, circleSize, circleSize, i == currentIndex ? activePaint : inactivePaint);
        }
    }

}
