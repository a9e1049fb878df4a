/*
 * Binds the basic ingredient holder's name text, divider image and checkbox from source by
 * resource id. unbind nulls the three fields and then target, so a second call throws
 * IllegalStateException.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NiceTextView;

import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$ViewHolderIngredientBasic$$ViewBinder$InnerUnbinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.ViewHolderIngredientBasic> implements Unbinder {
  /**
   * Holds the bound holder until unbind, then null.
   */
  protected T target;

  protected RecipeDetailAdapterBase$ViewHolderIngredientBasic$$ViewBinder$InnerUnbinder(T target,
      ViewFinder finder, Object source) {
    this.target = target;

    target.needed = finder.findRequiredView(source, R.id.ribi_product_name_and_quantity, "field 'needed'", NiceTextView.class);
    target.divider = finder.findRequiredView(source, R.id.ribi_product_divider, "field 'divider'", ImageView.class);
    target.owned = finder.findRequiredView(source, R.id.ribi_checkbox_product, "field 'owned'", CheckBox.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.needed = null;
    target.divider = null;
    target.owned = null;

    this.target = null;
  }
}
