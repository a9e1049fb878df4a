package com.zalravia.discovery.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

/**
 * FlexboxLayoutManager that always generates FlexboxLayoutManager.LayoutParams from foreign LayoutParams.
 */
class SafeFlexboxLayoutManager(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayoutManager(context, attrs, defStyleAttr, 0) {

    // Creates copy of LayoutParams to ensure FlexboxLayoutManager.LayoutParams instance
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        // Inside this subclass, LayoutParams is FlexboxLayoutManager.LayoutParams, so any foreign
        // params are rewrapped as the type this manager reads.
        return LayoutParams(lp)
    }
}
