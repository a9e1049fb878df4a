/*
 * ImageView whose setImageResource catches an OutOfMemoryError raised while loading the resource
 * instead of letting it end the app.
 */
package com.zalravia.app.zalravia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SafeImageView extends ImageView
{

    public SafeImageView(Context context)
    {
        super(context);
    }

    public SafeImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SafeImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only OutOfMemoryError is caught; any other error or exception from the superclass still
     * propagates.
     */
    @Override
    public void setImageResource(int resId)
    {
        try
        {
            super.setImageResource(resId);
        }
        catch (OutOfMemoryError e)
        {
            // Out of memory while loading the image is only logged
            e.printStackTrace();
        }
    }
}
