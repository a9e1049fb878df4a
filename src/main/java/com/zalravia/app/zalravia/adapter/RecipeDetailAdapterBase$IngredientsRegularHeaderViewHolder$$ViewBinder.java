/*
 * Binding the regular ingredients header holder creates its unbinder, whose constructor does the
 * lookup, and returns it so the binding can be cleared later.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$IngredientsRegularHeaderViewHolder$$ViewBinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.IngredientsRegularHeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new RecipeDetailAdapterBase$IngredientsRegularHeaderViewHolder$$ViewBinder$InnerUnbinder<>(target, finder, source);
  }
}
