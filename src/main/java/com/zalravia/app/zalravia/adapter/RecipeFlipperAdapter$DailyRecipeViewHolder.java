/*
 * Holds the seven views of one daily recipe page, filled from the annotated ids by
 * ButterKnife.bind in the constructor. getDailyRecipeView caches it in the view's tag and writes
 * the title, cooking time, price, type icon, sponsor lines and cover into it.
 */
package com.zalravia.app.zalravia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.R;

class RecipeFlipperAdapter$DailyRecipeViewHolder {
    @BindView(R.id.inCoperation)
    TextView mInCooperation;

    @BindView(R.id.bookItemId)
    TextView mPartner;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.duration)
    TextView mTime;

    @BindView(R.id.price)
    TextView mPrice;

    @BindView(2131624232)
    SimpleDraweeView mCover;

    @BindView(R.id.type)
    ImageView mType;

    public RecipeFlipperAdapter$DailyRecipeViewHolder(final View view) {

        ButterKnife.bind(this, view);
    }
}
