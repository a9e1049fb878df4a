/*
 * RelativeLayout that always measures itself as a square whose side comes from the width it is
 * offered.
 */
package com.zalravia.app.zalravia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent's height spec is ignored entirely, so an offered width of 300 px yields a layout
     * 300 px tall.
     */
    @Override
    public void onMeasure(int width, int height) {
        // Use the width spec for both dimensions to stay square
        super.onMeasure(width, width);
    }
}
