/*
 * Looks up the five views of a regular ingredient row in source by resource id (name and quantity,
 * availability, price, divider image and checkbox) and assigns them to the holder kept as target.
 * unbind nulls all five fields and then target; a second call finds target null and throws
 * IllegalStateException.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NiceTextView;

import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$IngredientRegularViewHolder$$ViewBinder$InnerUnbinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.IngredientRegularViewHolder> implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind, and is null afterwards.
   */
  protected T target;

  protected RecipeDetailAdapterBase$IngredientRegularViewHolder$$ViewBinder$InnerUnbinder(
      T target, ViewFinder finder, Object source) {
    this.target = target;

    target.needed = finder.findRequiredView(source, R.id.rifi_product_name_and_quantity, "field 'needed'", NiceTextView.class);
    target.avaidable = finder.findRequiredView(source, R.id.rifi_product_available_quantities, "field 'avaidable'", NiceTextView.class);
    target.price = finder.findRequiredView(source, R.id.rifi_product_price, "field 'price'", NiceTextView.class);
    target.divider = finder.findRequiredView(source, R.id.rifi_product_divider, "field 'divider'", ImageView.class);
    target.owned = finder.findRequiredView(source, R.id.rifi_checkbox_product, "field 'owned'", CheckBox.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.needed = null;
    target.avaidable = null;
    target.price = null;
    target.divider = null;
    target.owned = null;

    this.target = null;
  }
}
