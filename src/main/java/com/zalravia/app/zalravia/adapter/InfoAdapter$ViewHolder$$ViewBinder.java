/*
 * Entry point for binding an info row holder. It returns the unbinder that sets its two fields and
 * can later clear them.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class InfoAdapter$ViewHolder$$ViewBinder<T extends InfoAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new InfoAdapter$ViewHolder$$ViewBinder$InnerUnbinder<>(target, finder, source);
  }
}
