/*
 * Fills and clears the seven view fields of a daily recipe holder. The constructor keeps the
 * holder, then assigns each field the result of finder.a for the source, a numeric id, a field
 * label and the expected view class. unbind nulls each field and then the stored holder.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.afn;

public class RecipeFlipperAdapter$DailyRecipeViewHolder$$ViewBinder$InnerUnbinder<T extends RecipeFlipperAdapter$DailyRecipeViewHolder> implements Unbinder {
    protected T target;

    protected RecipeFlipperAdapter$DailyRecipeViewHolder$$ViewBinder$InnerUnbinder(T target, afn finder, Object source) {
        this.target = target;

        target.mInCooperation = finder.a(source, 2131624238, "field 'mInCooperation'", TextView.class);
        target.mPartner = finder.a(source, 2131624239, "field 'mPartner'", TextView.class);
        target.mDescription = finder.a(source, 2131624233, "field 'mDescription'", TextView.class);
        target.mTime = finder.a(source, 2131624234, "field 'mTime'", TextView.class);
        target.mPrice = finder.a(source, 2131624237, "field 'mPrice'", TextView.class);
        target.mCover = finder.a(source, 2131624232, "field 'mCover'", SimpleDraweeView.class);
        target.mType = finder.a(source, 2131624235, "field 'mType'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Because target is nulled at the end of unbind, a second call is caught here and throws
        // IllegalStateException rather than touching a cleared holder.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target.mInCooperation = null;
        this.target.mPartner = null;
        this.target.mDescription = null;
        this.target.mTime = null;
        this.target.mPrice = null;
        this.target.mCover = null;
        this.target.mType = null;

        this.target = null;
    }
}
