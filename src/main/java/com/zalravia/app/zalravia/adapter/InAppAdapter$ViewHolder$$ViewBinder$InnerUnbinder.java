/*
 * Binds the four view fields of a purchase row holder to child views of the source, looked up by
 * id, and clears them again on unbind. Each lookup is required, so a missing or wrongly typed view
 * fails at bind time rather than later when the row is filled.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.zalravia.app.zalravia.views.SafeImageView;

import unnamed.ViewFinder;

public class InAppAdapter$ViewHolder$$ViewBinder$InnerUnbinder<T extends InAppAdapter$ViewHolder> implements Unbinder {
  protected T target;

  protected InAppAdapter$ViewHolder$$ViewBinder$InnerUnbinder(T target, ViewFinder finder, Object source) {
    this.target = target;

    target.mIcon = finder.findRequiredViewAsType(source, 2131624323, "field 'mIcon'", SafeImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, 2131624324, "field 'mTitle'", TextView.class);
    target.mDescription = finder.findRequiredViewAsType(source, 2131624325, "field 'mDescription'", TextView.class);
    target.mPrice = finder.findRequiredViewAsType(source, 2131624326, "field 'mPrice'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mPrice = null;

    this.target = null;
  }
}
