/*
 * Holds the weekly page's three cover views and three title views, each set collected into a list
 * by ButterKnife.bind in the constructor. The lists run in parallel: entry i of mCovers and entry
 * i of mTitles belong to the same recipe slot.
 */
package com.zalravia.app.zalravia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.R;

import java.util.List;

class RecipeFlipperAdapter$WeeklyRecipesViewHolder {
    @BindViews({R.id.cover1x1, R.id.cover2x2, R.id.cover3x3})
    List<SimpleDraweeView> mCovers;

    @BindViews({R.id.title1x1, R.id.title2x2, R.id.title3x3})
    List<TextView> mTitles;

    public RecipeFlipperAdapter$WeeklyRecipesViewHolder(final View view) {

        ButterKnife.bind(this, view);
    }
}
