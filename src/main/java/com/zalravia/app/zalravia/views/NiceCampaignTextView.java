/*
 * Applies a font chosen by the fontType attribute of the NiceTextView styleable, shrinks long
 * initial text, and reports each layout pass to an optional listener. Attributes are only read by
 * the constructors that receive an AttributeSet; the Context-only constructor keeps the default
 * font and size.
 */
package com.zalravia.app.zalravia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalravia.app.zalravia.R;

import unnamed.CampaignLayoutListener;
import unnamed.FontLoader;

public class NiceCampaignTextView extends TextView {

    private CampaignLayoutListener listener;

    public NiceCampaignTextView(Context context) {
        super(context);
    }

    public NiceCampaignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public NiceCampaignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public void setOnLayoutListener(CampaignLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after the superclass has laid out, so the listener sees the new bounds; called on every
     * pass, whether or not they changed.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listener != null) {
            listener.onLayouted(this);
        }
    }

    /**
     * The length check sees only the text present when the constructor runs, usually from XML;
     * later setText calls are not checked. A text of 31 or more characters at 40 px becomes 30 px.
     */
    private void applyAttributes(Context context, AttributeSet attributeSet) {
        int fontType = readTypefaceStyle(context, attributeSet);
        Typeface typeface = loadTypeface(context, fontType);
        // Shrink long texts
        if (getText().length() > 30){
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (getTextSize() * 0.75));
        }
        if (typeface != null) {


            setTypeface(typeface);

        }
    }

    /**
     * fontType defaults to 0 when absent; any error is logged and 0 returned, which leaves the
     * default font. The TypedArray is recycled once the value is read.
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
     * Values 1 to 9 pick a font asset loaded through FontLoader; 0 and any other value return
     * null, so the caller keeps the current typeface.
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
