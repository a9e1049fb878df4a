/*
 * Binds the single price text view of the regular ingredients header holder from source by
 * resource id. unbind nulls it and then target, and throws IllegalStateException if called once
 * target is already cleared.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NiceTextView;

import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$IngredientsRegularHeaderViewHolder$$ViewBinder$InnerUnbinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.IngredientsRegularHeaderViewHolder> implements Unbinder {
  protected T target;

  protected RecipeDetailAdapterBase$IngredientsRegularHeaderViewHolder$$ViewBinder$InnerUnbinder(
      T target, ViewFinder finder, Object source) {
    this.target = target;

    target.price = finder.findRequiredView(source, R.id.ntr_recipe_view_ingredients_price, "field 'price'", NiceTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.price = null;

    this.target = null;
  }
}
