/*
 * Sets its typeface from the fontType attribute of the NiceTextView styleable and calls an
 * optional LayoutListener after each layout pass. Only the constructors that receive an
 * AttributeSet read attributes; the Context-only one keeps the default font.
 */
package com.zalravia.app.zalravia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalravia.app.zalravia.R;

import unnamed.FontLoader;
import unnamed.LayoutListener;

public class NiceTextView extends TextView {

    private LayoutListener layoutListener;

    public NiceTextView(Context context) {
        super(context);
    }

    public NiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public NiceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    /**
     * Holds one listener at a time; passing null stops the callbacks.
     */
    public void setOnLayoutListener(LayoutListener listener) {
        this.layoutListener = listener;
    }

    /**
     * Notified after the superclass layout on every pass, whether or not the bounds changed.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutListener != null) {
            layoutListener.onLayouted(this);
        }
    }

    /**
     * A null typeface, returned for fontType 0 or an unknown value, leaves the current font as is.
     */
    private void applyAttributes(Context context, AttributeSet attributeSet) {
        int fontType = readTypefaceStyle(context, attributeSet);
        Typeface typeface = loadTypeface(context, fontType);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * fontType defaults to 0 when absent, and any exception while reading is logged and also
     * yields 0. The TypedArray is recycled once the value is read.
     */
    private int readTypefaceStyle(Context context, AttributeSet attributeSet) {
        int style = 0;
        try {
            TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.NiceTextView, 0, 0);
            style = a.getInteger(R.styleable.NiceTextView_fontType, 0);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return style;
    }

    /**
     * Values 1 to 8 pick a weight of RobotoSlab or Roboto and 9 the marker font, each given to
     * FontLoader by asset file name.
     */
    private Typeface loadTypeface(Context context, int style) {
        Typeface typeface = null;
        switch (style) {
            case 1:
                typeface = FontLoader.getTypeface(context ,"RobotoSlab-Bold.ttf");
                break;
            case 2:
                typeface = FontLoader.getTypeface(context ,"RobotoSlab-Light.ttf");
                break;
            case 3:
                typeface = FontLoader.getTypeface(context ,"RobotoSlab-Regular.ttf");
                break;
            case 4:
                typeface = FontLoader.getTypeface(context ,"RobotoSlab-Thin.ttf");
                break;
            case 5:
                typeface = FontLoader.getTypeface(context ,"Roboto-Bold.ttf");
                break;
            case 6:
                typeface = FontLoader.getTypeface(context ,"Roboto-Light.ttf");
                break;
            case 7:
                typeface = FontLoader.getTypeface(context ,"Roboto-Regular.ttf");
                break;
            case 8:
                typeface = FontLoader.getTypeface(context ,"Roboto-Thin.ttf");
                break;
            case 9:
                typeface = FontLoader.getTypeface(context ,"HelloSunshineMarker.otf");
            default:
                break;
        }
        return typeface;
    }
}
