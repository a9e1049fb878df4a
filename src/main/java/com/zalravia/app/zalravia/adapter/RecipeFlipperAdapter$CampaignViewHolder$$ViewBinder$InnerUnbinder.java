/*
 * Fills and later clears the five view fields of a campaign holder. The constructor stores the
 * holder, then assigns each field the result of finder.a, given the source, a numeric id, a field
 * label and the expected view class. unbind nulls those fields and then the stored holder, so one
 * binding is cleared once.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.afn;

public class RecipeFlipperAdapter$CampaignViewHolder$$ViewBinder$InnerUnbinder<T extends RecipeFlipperAdapter$CampaignViewHolder> implements Unbinder {
    protected T target;

    protected RecipeFlipperAdapter$CampaignViewHolder$$ViewBinder$InnerUnbinder(T target, afn finder, Object source) {
        this.target = target;

        target.mCover = finder.a(source, 2131624166, "field 'mCover'", SimpleDraweeView.class);
        target.mTitle = finder.a(source, 2131624165, "field 'mTitle'", TextView.class);
        target.mSubtitle = finder.a(source, 2131624167, "field 'mSubtitle'", TextView.class);
        target.mUrl = finder.a(source, 2131624168, "field 'mUrl'", TextView.class);
        target.mSponsored = finder.a(source, 2131624169, "field 'mSponsored'", TextView.class);
    }

    @Override
    public void unbind() {
        // unbind nulls target at its end, so a repeated call fails this check and throws instead
        // of clearing again.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target.mCover = null;
        this.target.mTitle = null;
        this.target.mSubtitle = null;
        this.target.mUrl = null;
        this.target.mSponsored = null;

        this.target = null;
    }
}
