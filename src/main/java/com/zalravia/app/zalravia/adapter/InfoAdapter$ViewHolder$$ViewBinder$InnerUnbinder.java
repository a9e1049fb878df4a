/*
 * Binds the icon and title fields of an info row holder to child views of the source, looked up by
 * id, and clears both on unbind. A missing view fails at bind time, and calling unbind a second
 * time throws.
 */
package com.zalravia.app.zalravia.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.zalravia.app.zalravia.views.SafeImageView;

import unnamed.ViewFinder;

public class InfoAdapter$ViewHolder$$ViewBinder$InnerUnbinder<T extends InfoAdapter$ViewHolder> implements Unbinder {
  protected T target;

  protected InfoAdapter$ViewHolder$$ViewBinder$InnerUnbinder(T target, ViewFinder finder, Object source) {
    this.target = target;

    target.mIcon = finder.findRequiredViewAsType(source, 2131624328, "field 'mIcon'", SafeImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, 2131624329, "field 'mTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mTitle = null;

    this.target = null;
  }
}
