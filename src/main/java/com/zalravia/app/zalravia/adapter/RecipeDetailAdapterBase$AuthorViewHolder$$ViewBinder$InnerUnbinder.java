/*
 * Fills the author row holder's name, title, description and profile image fields by looking each
 * one up in source by resource id, and keeps the holder as target. unbind nulls those four fields
 * and then target, so the holder stops referencing the views; a second call finds target null and
 * throws IllegalStateException instead of clearing again.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NiceTextView;

import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$AuthorViewHolder$$ViewBinder$InnerUnbinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.AuthorViewHolder> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its being null is what marks the bindings
   * as cleared.
   */
  protected T target;

  protected RecipeDetailAdapterBase$AuthorViewHolder$$ViewBinder$InnerUnbinder(T target,
      ViewFinder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredView(source, R.id.ntr_recipe_adapter_author_name, "field 'name'", NiceTextView.class);
    target.title = finder.findRequiredView(source, R.id.ntr_recipe_adapter_author_title, "field 'title'", NiceTextView.class);
    target.description = finder.findRequiredView(source, R.id.ntr_recipe_adapter_author_description, "field 'description'", NiceTextView.class);
    target.profile = finder.findRequiredView(source, R.id.ntr_recipe_adapter_author_image, "field 'profile'", SimpleDraweeView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.title = null;
    target.description = null;
    target.profile = null;

    this.target = null;
  }
}
