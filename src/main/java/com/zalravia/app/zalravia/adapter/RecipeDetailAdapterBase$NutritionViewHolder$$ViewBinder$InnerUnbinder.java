/*
 * Assigns the holder's four nutrition views for carbohydrate, protein, fat and calories by looking
 * each one up in source by resource id. unbind nulls all four and then target; with target already
 * null it throws IllegalStateException rather than clearing twice.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NutritionView;

import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$NutritionViewHolder$$ViewBinder$InnerUnbinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.NutritionViewHolder> implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  protected T target;

  protected RecipeDetailAdapterBase$NutritionViewHolder$$ViewBinder$InnerUnbinder(T target,
      ViewFinder finder, Object source) {
    this.target = target;

    target.nvCarbs = finder.findRequiredView(source, R.id.ntr_recipe_detail_ingredient_carbs, "field 'nvCarbs'", NutritionView.class);
    target.nvProtain = finder.findRequiredView(source, R.id.ntr_recipe_detail_ingredient_protein, "field 'nvProtain'", NutritionView.class);
    target.nvFat = finder.findRequiredView(source, R.id.ntr_recipe_detail_ingredient_fat, "field 'nvFat'", NutritionView.class);
    target.nvCal = finder.findRequiredView(source, R.id.ntr_recipe_detail_ingredient_cal, "field 'nvCal'", NutritionView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nvCarbs = null;
    target.nvProtain = null;
    target.nvFat = null;
    target.nvCal = null;

    this.target = null;
  }
}
