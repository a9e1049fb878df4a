/*
 * Holds the five views of one campaign page. The constructor passes itself and the page's root
 * view to ButterKnife.bind, which fills the annotated fields, and getCampaignView keeps it in the
 * view's tag for reuse.
 */
package com.zalravia.app.zalravia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.R;

class RecipeFlipperAdapter$CampaignViewHolder {
    @BindView(2131624166)
    SimpleDraweeView mCover;
    @BindView(2131624165)
    TextView mTitle;
    @BindView(2131624167)
    TextView mSubtitle;
    @BindView(R.id.url)
    TextView mUrl;

    @BindView(R.id.sponsored)
    TextView mSponsored;

    public RecipeFlipperAdapter$CampaignViewHolder(final View view) {

        ButterKnife.bind(this, view);
    }
}
