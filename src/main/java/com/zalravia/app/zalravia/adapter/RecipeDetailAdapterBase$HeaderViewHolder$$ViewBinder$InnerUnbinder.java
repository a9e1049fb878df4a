/*
 * Fills the header holder's root layout and its author comment, cooking time and cooking type text
 * views by looking each one up in source by resource id, and keeps the holder as target. unbind
 * nulls those four fields and then target, so calling it a second time throws
 * IllegalStateException.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NiceTextView;

import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$HeaderViewHolder$$ViewBinder$InnerUnbinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.HeaderViewHolder> implements Unbinder {
  protected T target;

  protected RecipeDetailAdapterBase$HeaderViewHolder$$ViewBinder$InnerUnbinder(T target,
      ViewFinder finder, Object source) {
    this.target = target;

    target.linearLayout = finder.findRequiredView(source, R.id.ntr_recipe_detail_header_root, "field 'linearLayout'", LinearLayout.class);
    target.authorComment = finder.findRequiredView(source, R.id.ntr_recipe_view_text_row_adapter_details, "field 'authorComment'", NiceTextView.class);
    target.time = finder.findRequiredView(source, R.id.ntr_recipe_view_cooking_time_text, "field 'time'", NiceTextView.class);
    target.type = finder.findRequiredView(source, R.id.ntr_recipe_view_cooking_type_text, "field 'type'", NiceTextView.class);
  }

  /**
   * A null target is the marker that the bindings were already cleared.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearLayout = null;
    target.authorComment = null;
    target.time = null;
    target.type = null;

    this.target = null;
  }
}
