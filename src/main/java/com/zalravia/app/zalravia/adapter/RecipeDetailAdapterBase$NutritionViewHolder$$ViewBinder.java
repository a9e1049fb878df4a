/*
 * Binds a nutrition row holder by creating its unbinder, whose constructor looks up the four
 * views, and returns it for later clearing.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$NutritionViewHolder$$ViewBinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.NutritionViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new RecipeDetailAdapterBase$NutritionViewHolder$$ViewBinder$InnerUnbinder<>(target, finder, source);
  }
}
