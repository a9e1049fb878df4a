/*
 * Gives every RecyclerView item the same `mSpacing` inset on all four sides, so two neighbouring
 * items end up 2 × `mSpacing` apart.
 */
package com.zalravia.app.zalravia.adapter

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class SpacesItemDecoration(private val mSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = mSpacing
        outRect.right = mSpacing
        outRect.bottom = mSpacing
        outRect.top = mSpacing
    }

}
