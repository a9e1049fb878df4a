/*
 * Fills and clears the two list fields of the weekly recipes holder. The constructor looks up
 * three cover views and three title views with finder.a, casting each one, and stores afs.a of
 * each array. unbind nulls both lists and the holder, and throws if it is called again.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.afn;
import unnamed.afs;

public class RecipeFlipperAdapter$WeeklyRecipesViewHolder$$ViewBinder$InnerUnbinder<T extends RecipeFlipperAdapter$WeeklyRecipesViewHolder> implements Unbinder {
    protected T target;

    protected RecipeFlipperAdapter$WeeklyRecipesViewHolder$$ViewBinder$InnerUnbinder(T target, afn finder, Object source) {
        this.target = target;

        // Array order sets list order: entries 0, 1 and 2 here are the slots that
        // getWeeklyRecipesView fills with weekly recipes 0, 1 and 2.
        target.mCovers = afs.a(new SimpleDraweeView[]{
                (SimpleDraweeView) finder.a(source, 2131624281, "field 'mCovers'"),
                (SimpleDraweeView) finder.a(source, 2131624283, "field 'mCovers'"),
                (SimpleDraweeView) finder.a(source, 2131624285, "field 'mCovers'")
        });
        target.mTitles = afs.a(new TextView[]{
                (TextView) finder.a(source, 2131624282, "field 'mTitles'"),
                (TextView) finder.a(source, 2131624284, "field 'mTitles'"),
                (TextView) finder.a(source, 2131624286, "field 'mTitles'")
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target.mCovers = null;
        this.target.mTitles = null;

        this.target = null;
    }
}
