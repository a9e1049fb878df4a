/*
 * Lets header views sit above a GridView's items: each header view is wrapped in a frame and
 * recorded in a list, and setAdapter wraps the real adapter together with that list in a
 * HeaderAdapter. After each measure pass onMeasure hands the current column count to the
 * HeaderAdapter. Headers must be added before setAdapter, or afterwards only when the grid already
 * holds a HeaderAdapter.
 */
package com.zalravia.app.zalravia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

import unnamed.HeaderAdapter;
import unnamed.HeaderFrameLayout;
import unnamed.HeaderInfo;

public class HeaderGridView extends GridView
{
    private ArrayList<HeaderInfo> headers;

    public HeaderGridView(Context context)
    {
        super(context);
        headers = new ArrayList<>();
        initialize();
    }

    public HeaderGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        headers = new ArrayList<>();
        initialize();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        headers = new ArrayList<>();
        initialize();
    }

    /**
     * Calls the superclass directly because this class's own setClipChildren ignores every call,
     * so child clipping stays off for the life of the view.
     */
    private void initialize()
    {
        super.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ListAdapter adapter = getAdapter();
        // The column count is only settled after GridView has measured, so it is handed to the
        // adapter here as well as in setAdapter.
        if (adapter != null && adapter instanceof HeaderAdapter)
        {
            HeaderAdapter headerAdapter = (HeaderAdapter) adapter;
            headerAdapter.setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren)
    {
        // Ignored so that clipping stays disabled
    }

    /**
     * Throws IllegalStateException when a plain adapter is already set, because that adapter was
     * never wrapped and has nowhere to show headers. When a HeaderAdapter is already set it is
     * told to refresh.
     */
    public void addHeader(View v, Object data, boolean isSelectable)
    {
        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderAdapter))
        {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderInfo info = new HeaderInfo(null);
        FrameLayout frame = new HeaderFrameLayout(this, getContext());
        frame.addView(v);
        info.view = v;
        info.layout = frame;
        info.data = data;
        info.selectable = isSelectable;
        headers.add(info);

        if (adapter != null)
        {
            ((HeaderAdapter) adapter).notifyHeadersChanged();
        }
    }

    public int getHeaderViewCount()
    {
        return headers.size();
    }

    /**
     * Returns the HeaderAdapter's answer, or false with no adapter or no headers; the header is
     * dropped from the local list either way.
     */
    public boolean removeHeader(View v)
    {
        boolean returnValue = false;

        if (headers.size() > 0)
        {
            ListAdapter adapter = getAdapter();
            returnValue = adapter != null && ((HeaderAdapter) adapter).removeHeader(v);
            removeViewFromList(v, headers);
        }

        return returnValue;
    }

    /**
     * Removes only the first entry holding the same view object, compared by identity; breaking
     * right after the remove keeps the loop from reading past the shortened list.
     */
    private void removeViewFromList(View v, ArrayList<HeaderInfo> list)
    {
        final int len = list.size();
        for (int i = 0; i < len; ++i)
        {
            HeaderInfo info = list.get(i);
            if (info.view == v)
            {
                list.remove(i);
                break;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // Wraps only when headers exist at this moment; with none the adapter is set as is, so a
        // later addHeader throws. A column count of 1 or less is left for onMeasure to supply.
        if (headers.size() > 0)
        {
            HeaderAdapter headerAdapter = new HeaderAdapter(headers, adapter);

            int numColumns = getNumColumns();
            if (numColumns > 1)
            {
                headerAdapter.setNumColumns(numColumns);
            }
            super.setAdapter(headerAdapter);
        }
        else
        {
            super.setAdapter(adapter);
        }
    }
}
