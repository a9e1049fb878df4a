/*
 * Binds the portion row holder's count text and its increase and decrease buttons, each found in
 * source by resource id. unbind nulls the three fields and then target; a repeated call throws
 * IllegalStateException because target is already null.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.ImageButton;

import butterknife.Unbinder;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NiceTextView;

import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$PersonsViewHolder$$ViewBinder$InnerUnbinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.PersonsViewHolder> implements Unbinder {
  protected T target;

  protected RecipeDetailAdapterBase$PersonsViewHolder$$ViewBinder$InnerUnbinder(T target,
      ViewFinder finder, Object source) {
    this.target = target;

    target.persons = finder.findRequiredView(source, R.id.ntr_recipe_detail_amount_persons, "field 'persons'", NiceTextView.class);
    target.up = finder.findRequiredView(source, R.id.ntr_recipe_detail_button_increase_persons, "field 'up'", ImageButton.class);
    target.down = finder.findRequiredView(source, R.id.ntr_recipe_detail_button_decrease_persons, "field 'down'", ImageButton.class);
  }

  /**
   * Only the first call succeeds; later calls throw.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.persons = null;
    target.up = null;
    target.down = null;

    this.target = null;
  }
}
